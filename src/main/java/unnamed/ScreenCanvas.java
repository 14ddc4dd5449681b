/*
 * Holds one current screen at a time and passes it key events and paint calls. While busy, keys
 * are ignored and a tiled background with a centred icon is painted over the screen. Callers wrap
 * slow work such as screen changes in setBusy(true) and setBusy(false).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

public abstract class ScreenCanvas extends BaseCanvas {
	private final Image backgroundTile = loadImage("/transpat.png");
	private final Image busyIcon = loadImage("/busy.png");
	public GameState currentScreen = null;
	private boolean busy = false;

	public ScreenCanvas(AbstractMyMidlet midlet) {
		super(midlet);
	}

	public final void handleKey(int keyCode, boolean isRepeat) {
		if (currentScreen != null && !busy) {
			currentScreen.handleKey(keyCode, isRepeat);
		}
	}

	public final void draw(Graphics g) {
		if (currentScreen != null) {
			currentScreen.paint(g);
		}
		if (busy) {
			paintBusy(g);
		}
	}

	public final void drawBackground(Graphics g) {
		g.setClip(0, 0, getWidth(), getHeight());
		// The loops run one tile past the canvas size, so partly visible tiles also cover the
		// right and bottom edges.
		int rowWidth = getWidth() + backgroundTile.getWidth();
		int rowHeight = getHeight() + backgroundTile.getHeight();

		for (int y = 0; y < rowHeight; y += backgroundTile.getHeight()) {
			for (int x = 0; x < rowWidth; x += backgroundTile.getWidth()) {
				g.drawImage(backgroundTile, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	private void paintBusy(Graphics g) {
		drawBackground(g);
		g.drawImage(busyIcon, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	public final void setScreen(GameState screen) {
		// Pending repaints finish with the old screen before the swap, then garbage collection is
		// requested.
		serviceRepaints();
		currentScreen = screen;
		System.gc();
	}

	public final void setBusy(boolean isBusy) {
		Thread.yield();
		busy = isBusy;
		Thread.yield();
		serviceRepaints();
		Thread.yield();
		repaint();
		Thread.yield();
	}

}
