/*
 * Lets the player type a name of up to ten characters with multi-tap keys. It then inserts the
 * name with the given score into the high-score table and shows the high-score screen. Each change
 * to the TextInput text is re-encoded into glyph codes for drawing. paint calls tick first, so the
 * cursor reflects whether the last multi-tap cycle has expired.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class NameEntryScreen extends BaseScreen {
	private TextInput input;
	private final int[] title;
	private int[] inputChars;
	private int score;
	private boolean showLeftHint;
	private boolean showRightHint;

	public NameEntryScreen(ScreenCanvas c, int score) {
		super(c);
		this.score = score;
		input = new TextInput("");
		inputChars = MenuAssets.fullCodec.encode(input.text);
		title = MenuAssets.fullCodec.encode("ENTER YOUR NAME");
	}

	public final void paint(Graphics g) {
		input.tick();
		g.drawImage(GameState.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(BaseScreen.barImage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

		if (showLeftHint) {
			MenuAssets.smallFont.drawTextAligned(g, MenuAssets.doneLabel, 1, canvas.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (showRightHint) {
			MenuAssets.smallFont.drawTextAligned(g, MenuAssets.clearLabel, canvas.getWidth() - 1, canvas.getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
		}

		MenuAssets.smallFont.drawTextAligned(g, title, canvas.getWidth() / 2, topMargin, Graphics.TOP | Graphics.HCENTER);
		MenuAssets.smallFont.drawTextAligned(g, inputChars, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

		int textWidth = MenuAssets.smallFont.measureText(inputChars);
		int cursorHeight = MenuAssets.smallFont.getHeight();

		// The cursor is lit for 400 ms of every 800 ms of frame time, and only while no multi-tap
		// letter is pending and the name is shorter than ten characters.
		if (input.cycleState == 1 && input.text.length() < 10 && BaseCanvas.getLastFrameTime() % 800L < 400L) {
			g.setColor(0xFFFFFF);
			g.fillRect((canvas.getWidth() + textWidth) / 2 + 2, (canvas.getHeight() - cursorHeight) / 2, cursorHeight / 3, cursorHeight);
		}
	}

	public final void handleKey(int keyCode, boolean isRepeat) {
		int action = canvas.mapKey(keyCode);

		// Key code -1 submits only a name with a non-space character, and only on a fresh press.
		// The busy flag blocks other key handling while the table is written.
		if (!isRepeat && keyCode == -1 && input.text.trim().length() > 0) {
			canvas.setBusy(true);
			ScoreStore scores = ScoreStore.getInstance();
			int pos = 0;
			// Finds the first slot whose score is not above this one: with scores 900, 500, 200
			// and a score of 500, pos ends at 1. A score below every stored one leaves pos at
			// count, and nothing is saved.
			while (pos < scores.count() && score < scores.scoreAt(pos)) {
				pos++;
			}
			if (pos < scores.count()) {
				scores.insert(input.text, score, pos);
				scores.saveToStore();
			}
			canvas.setScreen(new HighScoreScreen(canvas));
			canvas.setBusy(false);
		}

		// Left (unless it comes from the 4 key, which types letters) or key code -4 deletes one
		// character. Every other key goes to multi-tap entry.
		if ((action == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) || keyCode == -4) {
			input.backspace();
			inputChars = MenuAssets.fullCodec.encode(input.text);
		} else {
			input.pressKey(keyCode);
			String text = input.text;
			// A leading space or an eleventh character is undone by dropping the last character,
			// so the kept text stays within ten characters.
			if (text.startsWith(" ") || text.length() > 10) {
				input.backspace();
			} else {
				inputChars = MenuAssets.fullCodec.encode(input.text);
			}
		}

		// Both soft-key labels show only when the name contains a non-space character.
		showLeftHint = input.text.trim().length() > 0;
		showRightHint = showLeftHint;
	}
}
