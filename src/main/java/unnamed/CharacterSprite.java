/*
 * Draws a playable character as one of three horizontal frames, with a beam under the third frame
 * and a separate hands layer, and holds per-character timing values. startHit and startBlock show
 * frame or pose 1 and stamp the last frame time. After more than 100 ms of frame time, draw and
 * drawHands switch to the outcome frame, so the switch happens only when they are called. Once the
 * inherited started flag is set, draw defers to drawFrame and drawHands draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CharacterSprite extends Explosion {
	private final Image characterImage;
	private static final Image handsImage = BaseCanvas.loadImage("/hands.png"); 
	private static final Image beamImage = BaseCanvas.loadImage("/beam.png");

	/**
	 * One row per characterIndex, so the index must be 0 to 2. Each row holds the value getDelay
	 * returns, then the rocket step.
	 */
	private static final int[][] speeds =
	{
		{ 281, 9 },
		{ 94, 23 },
		{ 188, 26 },
	};

	private int frame = 0;
	public Explosion owner;
	private int characterIndex;
	private long blockTimer;
	private long hitTimer;
	private boolean hitFlag;
	private boolean blockFlag;
	private int pose = 2;

	public CharacterSprite(int characterIndex) {
		this.characterIndex = characterIndex;
		characterImage
			= BaseCanvas.loadImage("/character_" + (characterIndex + 1) + ".png");
	}

	public final int width() {
		return characterImage.getWidth() / 3;
	}

	public final int height() {
		return characterImage.getHeight();
	}

	public final void draw(Graphics g, int x, int y) {
		if (!started) {
			long time = BaseCanvas.getLastFrameTime();
			if (hitTimer != 0 && time - hitTimer > 100) {
				// A win shows frame 2 with the beam; otherwise the character goes back to frame 0.
				frame = hitFlag ? 2 : 0;
				hitTimer = 0;
			}
			g.setClip(x, y, width(), height());
			g.drawImage(characterImage, x - frame * width(), y, Graphics.TOP | Graphics.LEFT);

			if (frame == 2) {
				x += (width() - beamImage.getWidth() / 3) / 2;
				y += height();
				g.setClip(x, y, beamImage.getWidth() / 3, beamImage.getHeight());
				// The beam strip has three columns, and characterIndex picks the column.
				g.drawImage(beamImage, x - characterIndex
					* (beamImage.getWidth() / 3), y, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			drawFrame(g, x, y);
		}
	}

	public final void drawHands(Graphics g, int x, int y) {
		if (started) {
			return;
		}
		long time = BaseCanvas.getLastFrameTime();
		if (blockTimer != 0 && time - blockTimer > 100) {
			pose = blockFlag ? 0 : 2;
			blockTimer = 0;
		}
		g.setClip(x, y, width(), height()+handsImage.getHeight());
		// The hands sit centred on the character's bottom edge, which is why the clip extends a
		// full hands height below the character.
		g.drawImage(handsImage, x - pose*(handsImage.getWidth()/3),
			y + height() - handsImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
	}

	public final void resetFrame() {
		frame = 0;
	}

	public final void startHit(boolean win) {
		hitTimer = BaseCanvas.getLastFrameTime();
		this.hitFlag = win;
		frame = 1;
	}

	public final void startBlock(boolean win) {
		blockTimer = BaseCanvas.getLastFrameTime();
		this.blockFlag = win;
		pose = 1;
	}

	public final int getDelay() {
		return speeds[characterIndex][0];
	}

	public final int getRocketStep() {
		return speeds[characterIndex][1];
	}

	public final void resetState() {
		started = false;
		startTime = 0;
	}
}
