/*
 * Character selection screen: the chosen head sits on a ring at top centre, with the previous and
 * next characters on rings lower left and right, above a two-row star rating. Left and right
 * rotate the choice through three characters. Fire or raw key -4 drops the screen's images and
 * opens a GameScreen for a new Slot owning a CharacterSprite, and raw key -1 returns to the main
 * menu. Sprite sheets are shown one cell at a time by clipping and offsetting the whole image.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerChooseScreen extends BaseScreen {
	private Image titleImage; // png
	private Image fontImage; // png
	private Image starImage; // png
	private Image ringImage; // png
	private Image arrowImage; //png
	private Image headImage; //png
	private long startTime;
	/**
	 * For each character, the attack rating and then the defence rating, each out of the four
	 * stars painted.
	 */
	private final int[][] headStars =
	{
			{4,2},
			{2,4},
			{3,3}
	};

	private int selectedIndex=0;

	public PlayerChooseScreen(ScreenCanvas manager) {
		super(manager);
		titleImage = BaseCanvas.loadImage("/choose_player.png");
		fontImage = BaseCanvas.loadImage("/choose_player_font.png");
		ringImage = BaseCanvas.loadImage("/choose_ring.png");
		arrowImage = BaseCanvas.loadImage("/choose_arrows.png");
		starImage = BaseCanvas.loadImage("/choose_stars.png");
		headImage = BaseCanvas.loadImage("/choose_head.png");
		startTime = System.currentTimeMillis();
	}

	public final void paint(Graphics g) {
		final long time = BaseCanvas.getLastFrameTime();

		// This check also stops painting once fire has cleared the images.
		if (GameState.backgroundImage == null || titleImage == null) {
			return;
		}
		g.drawImage(GameState.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(BaseScreen.barImage, manager.getWidth() / 2, manager.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		// Heads are placed in the span between the bottom of the title and the rating area: the
		// centre head at 30 % of that span, and the side heads at 70 %.
		int top = topMargin + titleImage.getHeight();
		int bottom = manager.getHeight() - topMargin - arrowImage.getHeight() / 2 - fontImage.getHeight()/2;
		int dist = bottom - top;
		int left = manager.getWidth() / 4;
		int y = top + dist * 7 / 10;
		g.setClip(left - ringImage.getWidth() / 4, y     - ringImage.getHeight() / 2, ringImage.getWidth() / 2, ringImage.getHeight());
		// The side rings show the right half of the ring image, and the centre ring shows its left
		// half.
		g.drawImage(ringImage, left - 3 * ringImage.getWidth() / 4, y - ringImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		// The left head shows the previous character and the right head the next one; with 0
		// chosen, they are 2 and 1. Both side heads use pose column 2.
		drawHead(g, left, y, (selectedIndex + 2)%3, 2);

		left = 3 * manager.getWidth() / 4;
		g.setClip(left - ringImage.getWidth() / 4, y - ringImage.getHeight() / 2, ringImage.getWidth() / 2, ringImage.getHeight());
		g.drawImage(ringImage, left - 3 * ringImage.getWidth() / 4, y - ringImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		drawHead(g, left, y, (selectedIndex + 4)%3, 2);

		left =  manager.getWidth() / 2;
		y = top + dist * 3 / 10;

		g.setClip(left - ringImage.getWidth() / 4, y     - ringImage.getHeight() / 2, ringImage.getWidth() / 2, ringImage.getHeight());
		g.drawImage(ringImage, left - ringImage.getWidth() / 4, y - ringImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		// The chosen head shows column 0 for the first 600 ms of each 2000 ms cycle, timed from
		// startTime, and column 1 for the rest.
		drawHead(g, left, y, selectedIndex, (time - startTime) % 2000 < 600 ? 0 : 1);

		g.setClip(0, 0, manager.getWidth(), manager.getHeight());
		g.drawImage(titleImage, manager.getWidth() / 2, topMargin, Graphics.TOP|Graphics.HCENTER);

		int arrowX = topMargin;
		int y3 = manager.getHeight() - topMargin - arrowImage.getHeight() / 2;

		g.setClip(arrowX, y3, arrowImage.getWidth(), arrowImage.getHeight() / 2);
		g.drawImage(arrowImage, arrowX, y3, Graphics.LEFT | Graphics.TOP);

		arrowX = manager.getWidth() - topMargin - arrowImage.getWidth();

		g.setClip(arrowX, y3, arrowImage.getWidth(), arrowImage.getHeight() / 2);
		// The right arrow uses the lower half of the arrow image, and the left arrow uses the
		// upper half.
		g.drawImage(arrowImage, arrowX, y3 - arrowImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

		int defense = headStars[selectedIndex][1];
		int attack = headStars[selectedIndex][0];

		// Centres the label image plus four star widths.
		int x0 = (manager.getWidth() - fontImage.getWidth() - 4 * starImage.getWidth()) / 2;
		int y4 = y3 - fontImage.getHeight()/2;
		g.setClip(0, 0, manager.getWidth(), manager.getHeight());
		g.drawImage(fontImage, x0, y4, Graphics.LEFT | Graphics.TOP);

		int x1 = x0 + fontImage.getWidth();

		// Earned stars use the top half of the star image, and the remaining slots up to four use
		// the bottom half. The defence row is drawn first, with the attack row below it.
		for(int i=0; i<defense; i++) {
			g.setClip(x1, y4, starImage.getWidth(), starImage.getHeight()/2);
			g.drawImage(starImage, x1, y4, Graphics.LEFT | Graphics.TOP);
			x1 += starImage.getWidth();
		}
		for(int i=0; i<4-defense; i++) {
			g.setClip(x1, y4, starImage.getWidth(), starImage.getHeight()/2);
			g.drawImage(starImage, x1, y4 - starImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
			x1 += starImage.getWidth();
		}
		int y5 = y4 + fontImage.getHeight()/2;
		int x2 = x0 + fontImage.getWidth();
		for(int i=0; i<attack; i++) {
			g.setClip(x2, y5, starImage.getWidth(), starImage.getHeight()/2);
			g.drawImage(starImage, x2, y5, Graphics.LEFT | Graphics.TOP);
			x2 += starImage.getWidth();
		}
		for(int i=0; i<4-attack; i++) {
			g.setClip(x2, y5, starImage.getWidth(), starImage.getHeight()/2);
			g.drawImage(starImage, x2, y5 - starImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
			x2 += starImage.getWidth();
		}
	}

	public final void handleKey(int keyCode, boolean isRepeat) {
		int action = manager.mapKey(keyCode);
		if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			// Resetting startTime makes the new choice start its animation again from column 0.
			startTime = BaseCanvas.getLastInputTime();
			selectedIndex = (action == Canvas.RIGHT ? (selectedIndex + 1 + 3) % 3 : (selectedIndex - 1 + 3) % 3);
		} else if (((action == Canvas.FIRE || keyCode == -4) && !isRepeat)) {
			manager.setBusy(true);
			// Drops references to the screen's images and collects garbage before and after
			// creating the character sprite, whose constructor loads its own image.
			GameState.backgroundImage = null;
			titleImage = null;
			fontImage = null;
			starImage = null;
			headImage = null;
			System.gc();

			Slot slot = new Slot();
			slot.owner = new CharacterSprite(selectedIndex);
			
			System.gc();

			manager.setScreen(new GameScreen(manager, slot));
			manager.setBusy(false);
		} else if (keyCode == -1) {
			manager.setBusy(true);
			manager.setScreen(new MainMenuScreen(manager));
			manager.setBusy(false);
		}
	}

	/**
	 * The head image is a 3 by 3 grid: row picks the character and column the pose, and the cell
	 * is centred on x and y.
	 */
	private void drawHead(Graphics g, int x, int y, int row, int column) {
		int frameWidth = headImage.getWidth() / 3;
		int frameHeight = headImage.getHeight() / 3;
		int left = x - frameWidth / 2;
		int top  = y - frameHeight/ 2;

		g.setClip(left, top, frameWidth, frameHeight);
		g.drawImage(headImage, left - column*frameWidth, top - row * frameHeight, Graphics.LEFT | Graphics.TOP);
	}	
}
