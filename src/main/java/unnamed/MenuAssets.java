/*
 * Holds the shared fonts, codecs, encoded menu texts, and the vibration and sound flags used by
 * the menus. Static initialisers run in textual order. The codecs therefore exist before the
 * static block registers letterCodec and builds the four image-strip fonts, and the encoded texts
 * are created after it. All four fonts have their spacing forced to 0, so glyph widths alone set
 * the advance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuAssets {
	public static final BitmapFont menuFont;
	public static final BitmapFont menuShadowFont;
	public static final BitmapFont smallFont;
	public static final BitmapFont scoreFont;

	public static final Image slideBarImage =
		BaseCanvas.loadImage("/slide_bar.png");

	public static final CharCodec letterCodec =
		new CharCodec("ABCDEFGHIJKLMNOPQRSTUVWXYX ", false);
	public static final CharCodec fullCodec =
		new CharCodec("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890. \\", false);
	public static final CharCodec digitCodec =
		new CharCodec("1234567890 ", false);

	static {
		// Installed as the shared CharCodec instance before any font is built.
		CharCodec.setInstance(letterCodec);

		// Shared by the plain and the shadow menu fonts, so both images need the same glyph
		// layout.
		final int[][] menuStripData =
		{
			{0, 9, 16, 23, 30, 37, 44, 51, 59, 63, 70, 77, 84, 93, 101},
			{0, 8, 14, 22, 29, 36, 43, 51, 59, 69, 77, 85, 93, 99}
		};

		menuFont = new ImageStrip(BaseCanvas.loadImage("/menu_font.png"),
		                          menuStripData);
		menuShadowFont = new ImageStrip(
			BaseCanvas.loadImage("/menu_font_shadow.png"), menuStripData);

		final int[][] smallStripData =
		{
			{ 0, 6, 12, 18, 24, 30, 36, 42, 48, 52, 58, 64, 70, 76 },
			{ 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78},
			{ 0, 5, 11, 17, 23, 29, 35, 41, 47, 54, 59, 63, 67 }
		};

		smallFont = new ImageStrip(BaseCanvas.loadImage("/small_font.png"),
			smallStripData);

		final int[][] scoreStripData =
		{
			{ 0, 4, 10, 16, 22, 28, 34,
			40, 46, 52, 58, 62 }
		};
		scoreFont = new ImageStrip(BaseCanvas.loadImage("/score_font.png"),
			scoreStripData);
		menuFont.spacing = 0;
		menuShadowFont.spacing = 0;
		smallFont.spacing = 0;
		scoreFont.spacing = 0;
	}

	public static final int[] helpTitle =
		letterCodec.encode("HELP");
	/**
	 * Uppercased before encoding because fullCodec lists only capital letters; each backslash is
	 * also one of that codec's characters.
	 */
	public static final int[] helpText =
		fullCodec.encode(("Choose your Egyptian head for different features in speed." +
				"\\" +
				"\\Collect enemies and get 3 in a row, vertical, horizontal or diagonal." +
				"\\" +
				"\\Collect special items to get special features and destroy even more enemies." +
				"\\" +
				"\\Collect extra life to improve your score even more.").toUpperCase());
	public static final int[] aboutTitle =
		letterCodec.encode("ABOUT");
	public static final int[] aboutText =
		fullCodec.encode(("Secret Of Rah, version 1.0 May 2007." +
				"\\" +
				"\\Secret Of Rah is a brand of Sample Studio Ltd." +
				"\\" +
				"\\Developed by Sample Studio Ltd." +
				"\\" +
				"\\www.samplestudio.example").toUpperCase());

	public static final int[] backLabel = fullCodec.encode("BACK");
	public static final int[] doneLabel = fullCodec.encode("DONE");

	/**
	 * The vibration and sound choices are private statics, read and written only through the
	 * accessors below, and both start enabled.
	 */
	private static boolean vibraOn = true;

	private static boolean soundOn = true;

	public static boolean getVibraOn() {
		return vibraOn;
	}

	public static boolean getSoundOn() {
		return soundOn;
	}

	public static void setVibraOn(boolean vibraOn) {
		MenuAssets.vibraOn = vibraOn;
	}

	public static void setSoundOn(boolean soundOn) {
		MenuAssets.soundOn = soundOn;
	}

	public static final int[] clearLabel = fullCodec.encode("CLEAR");
}
