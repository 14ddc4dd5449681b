package unnamed;

import javax.microedition.lcdui.Canvas;

public final class TextInput {
	private final char[][] keyChars = new char[][] { { '0' }, { '1' }, { 'A', 'B', 'C', '2' }, { 'D', 'E', 'F', '3' }, { 'G', 'H', 'I', '4' }, { 'J', 'K', 'L', '5' }, { 'M', 'N', 'O', '6' }, { 'P', 'Q', 'R', 'S', '7' }, { 'T', 'U', 'V', '8' }, { 'W', 'X', 'Y', 'Z', '9' }, { ' ' } };

	private final char[][] digitChars = new char[][] { { '0', '+' }, { '1' }, { '2' }, { '3' }, { '4' }, { '5' }, { '6' }, { '7' }, { '8' }, { '9' }, { ' ' } };

	private final char[][] activeChars;
	public String text;
	public long lastKeyTime = 0L;
	public int cycleState = 1;

	public TextInput(String text) {
		this(text, 1);
	}

	private TextInput(String text, int mode) {
		this.text = text;
		char[][] chars;
		if (mode == 1) {
			chars = keyChars;
		} else {
			chars = digitChars;
		}
		this.activeChars = chars;
	}

	public final void backspace() {
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	private void reset() {
		lastKeyTime = 0L;
		cycleState = 1;
	}

	public final synchronized void tick() {
		long now = BaseCanvas.getLastFrameTime();
		if (lastKeyTime == 0L || lastKeyTime + 1000L < now) {
			cycleState = 1;
		}
	}

	public final synchronized void pressKey(int keyCode) {
		if (keyCode != Canvas.KEY_NUM0 && keyCode != Canvas.KEY_NUM1 && keyCode != Canvas.KEY_NUM2 && keyCode != Canvas.KEY_NUM3 && keyCode != Canvas.KEY_NUM4 && keyCode != Canvas.KEY_NUM5 && keyCode != Canvas.KEY_NUM6 && keyCode != Canvas.KEY_NUM7 && keyCode != Canvas.KEY_NUM8 && keyCode != Canvas.KEY_NUM9 && keyCode != Canvas.KEY_POUND) {
			reset();
		} else {
			int row = -1;
			int charIndex = 0;
			char previousChar = '\u0000';
			// '#' selects the last row (space), digit keys select their own row
			int keyIndex = keyCode == Canvas.KEY_POUND ? activeChars.length - 1 : keyCode - Canvas.KEY_NUM0;
			long now = System.currentTimeMillis();
			if (lastKeyTime != 0L && lastKeyTime + 1000L >= now) {
				if (activeChars[keyIndex].length != 1 && text.length() > 0) {
					previousChar = text.charAt(text.length() - 1);
					for (int i = 0; i < activeChars.length; ++i) {
						boolean found = false;
						for (int j = 0; j < activeChars[i].length; ++j) {
							if (previousChar == activeChars[i][j]) {
								row = i;
								found = true;
								break;
							}
						}
						if (found) {
							break;
						}
					}
					cycleState = keyIndex == row ? 2 : 1;
				} else {
					cycleState = 1;
				}
			} else {
				cycleState = 1;
			}

			lastKeyTime = now;
			if (cycleState == 1) {
				text = text + activeChars[keyIndex][0];
				cycleState = 2;
			} else if (cycleState == 2) {
				int sameRowIndex = -1;
				for (int i = 0; i < activeChars[row].length; ++i) {
					if (activeChars[row][i] == previousChar) {
						sameRowIndex = i;
						break;
					}
				}
				if (sameRowIndex != -1) {
					char nextChar = activeChars[row][(sameRowIndex + 1) % activeChars[row].length];
					text = text.substring(0, text.length() - 1) + nextChar;
				}
			}
			if (text.trim().length() == 0) {
				text = "";
			}
		}

	}
}
