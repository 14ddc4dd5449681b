/*
 * Keeps the high-score table and the vibration and sound settings in one record of a device record
 * store. The single shared instance loads on first use. Callers then read names and scores by
 * index, insert new entries, and call saveToStore to write everything back. The record holds two
 * booleans, vibration then sound, followed by name and score pairs until the data ends.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class ScoreStore {
    private static ScoreStore instance;
    /**
     * names and scores are parallel lists: entry i of each list belongs to the same rank.
     */
    private Vector names = new Vector();
    private Vector scores = new Vector();



    private ScoreStore() {
        RecordStore store = null;
        DataInputStream dis = null;

        try {
            store = RecordStore.openRecordStore("PI_SECRET_OF_RAH", true);
            // Record 1 is the only record used.
            dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            this.load(dis);
            dis.close();
            store.closeRecordStore();
            
        } catch (Throwable error) {

            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Throwable ignored) {
            }

            try {
                if (store != null) {
                    // no record yet: create a default table
                    if (error instanceof InvalidRecordIDException) {
                        // Ten placeholder entries with score 0. In a new store the first added
                        // record gets ID 1, which later reads and setRecord use.
                        try {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            DataOutputStream dos = new DataOutputStream(bytes);
                            String defaultName = "..............";

                            for (int i = 0; i < 10; ++i) {
                                this.names.addElement(defaultName);
                                this.scores.addElement(new Integer(0));
                            }

                            this.save(dos);
                            byte[] data = bytes.toByteArray();
                            store.addRecord(data, 0, data.length);
                        } catch (Throwable ignored) {
                        }
                    }

                    store.closeRecordStore();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public final int count() {
        return names.size();
    }

    public final String nameAt(int index) {
        return names.elementAt(index).toString();
    }

    public final int scoreAt(int index) {
        return ((Integer) scores.elementAt(index)).intValue();
    }

    /**
     * Keeps the list length fixed: the new entry goes in at index and the last entry is dropped.
     * Example: with 10 entries, inserting at 3 moves old ranks 3..8 down one place and drops old
     * rank 9.
     */
    public final void insert(String name, int score, int index) {
        names.insertElementAt(name, index);
        scores.insertElementAt(new Integer(score), index);
        names.removeElementAt(names.size() - 1);
        scores.removeElementAt(scores.size() - 1);
    }

    private void load(DataInputStream dis) throws IOException {
        boolean vibraEnabled = dis.readBoolean();
        boolean soundEnabled = dis.readBoolean();

        // Stored settings are applied only when at least one name and score pair follows them.
        if (dis.available() > 0) {
            // Pairs are read until the record's bytes run out, so the table length comes from the
            // record itself.
            while (dis.available() > 0) {
                names.addElement(dis.readUTF());
                scores.addElement(new Integer(dis.readInt()));
            }

            MenuAssets.setVibraOn(vibraEnabled);
            MenuAssets.setSoundOn(soundEnabled);
        }
    }

    private void save(DataOutputStream dos) throws IOException {
        dos.writeBoolean(MenuAssets.getVibraOn());
        dos.writeBoolean(MenuAssets.getSoundOn());

        // Writes only as many pairs as both lists hold.
        for (int i = 0; i < Math.min(names.size(), scores.size()); ++i) {
            dos.writeUTF(names.elementAt(i).toString());
            dos.writeInt(((Integer) scores.elementAt(i)).intValue());
        }

    }

    public final void saveToStore() {
        try {
            RecordStore store = RecordStore.openRecordStore("PI_SECRET_OF_RAH", true);
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteArrayOS);
            this.save(dos);
            byte[] data = byteArrayOS.toByteArray();

            try {
                // Overwrites record 1, and adds a record when the store has none. Any other
                // failure is ignored.
                store.setRecord(1, data, 0, data.length);
            } catch (InvalidRecordIDException missing) {
                store.addRecord(data, 0, data.length);
            } catch (Exception ignored) {
            }

            dos.close();
            store.closeRecordStore();
        } catch (Throwable ignored) {
        }

    }

    public static ScoreStore getInstance() {
        // Created on first use; the first call reads storage and may create the default table.
        if (instance == null) {
            instance = new ScoreStore();
        }

        return instance;
    }
}
