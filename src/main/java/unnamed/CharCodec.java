/*
 * Turns text into packed int codes for drawing with a custom font. The charset comes from a
 * resource or is passed in directly, and a settable shared instance serves callers without their
 * own codec.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class CharCodec {
    private static CharCodec instance = null;
    private String charset;

    public static CharCodec getInstance() {
        return instance;
    }

    public static void setInstance(CharCodec codec) {
        instance = codec;
    }

    public CharCodec(String source, boolean isResource) {
        if (isResource) {
            try {
                Object resourceLoader = new Object();
                // The resource holds the charset as one modified-UTF-8 string, as written by
                // writeUTF.
                DataInputStream stream = new DataInputStream(resourceLoader.getClass().getResourceAsStream(source));
                this.charset = stream.readUTF();
                stream.close();
            } catch (IOException e) {
            }
        } else {
            this.charset = source;
        }
    }

    /** Maps each character to its charset index + 1 and packs four of them per int. */
    public final int[] encode(String text) {
        int[] mapped = new int[text.length()];

        for (int i = 0; i < text.length(); i++) {
            // The index is shifted up by one, so a character missing from the charset becomes 0.
            mapped[i] = this.charset.indexOf(text.charAt(i)) + 1;
        }

        // One int per started group of four characters. Example: 5 characters give 5 / 4 = 1, and
        // the remainder raises it to 2 ints.
        int[] result = new int[mapped.length / 4];

        if (mapped.length % 4 != 0) {
            result = new int[result.length + 1];
        }

        for (int i = 0; i < result.length; i++) {
            int packed = 0;

            for (int j = 0; j < 4; j++) {
                if (i * 4 + j >= mapped.length)
                    break;

                // Character j of a group lands in byte j, lowest byte first: codes 1 and 2 pack to
                // 1 | 2 << 8 = 513.
                packed |= mapped[i * 4 + j] << j % 4 * 8;
            }

            result[i] = packed;
        }

        return result;
    }
}
