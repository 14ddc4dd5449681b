/*
 * Shows a title and a block of text wrapped to the screen width, scrolled by up and down keys
 * within a band between a top and a bottom margin. The constructor fixes the list area, row height
 * and maximum scroll once. handleKey updates scrollOffset and the bar's percent, and paint draws
 * only rows overlapping the clipped list area. Fire or key code -1 returns to the main menu at the
 * stored menu index.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollListScreen extends BaseScreen {
	private final int[] title;
	private final int[][] lines;
	private final int rowHeight;
	private final int maxScroll;
	private final int listTop;
	private final int listBottom;
	private int scrollOffset;
	private ScrollBar scrollBar;
	private int menuIndex;

	public ScrollListScreen(ScreenCanvas canvas, int menuIndex, int[] title, int[] text) {
		super(canvas);
		this.menuIndex = menuIndex;
		this.title = title;
		lines = MenuAssets.smallFont.wrapText(text, canvas.getWidth() - 3 * topMargin, MenuAssets.fullCodec.encode(" \t"), MenuAssets.fullCodec.encode("\\")[0]);
		// Rows get a quarter of the font height as spacing: a font height of 8 gives rows of 10.
		rowHeight = 5 * MenuAssets.smallFont.getHeight() / 4;
		listTop = topMargin + 2 * MenuAssets.menuFont.getHeight();
		listBottom = canvas.getHeight() - Math.max(topMargin, MenuAssets.smallFont.getHeight() + 4);
		int listHeight = listBottom - listTop;
		int contentHeight = rowHeight * lines.length;
		// maxScroll is zero when all lines fit, which makes handleKey ignore up and down.
		maxScroll = Math.max(0, contentHeight - listHeight);
		// The thumb height is the visible share of the bar: a list of 100 with content of 250
		// gives 40.
		scrollBar = new ScrollBar(this, Math.max(3, topMargin / 2), listHeight, listHeight * listHeight / contentHeight, null);
	}

	public final void paint(Graphics g) {
		g.drawImage(GameState.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(BaseScreen.barImage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		scrollBar.paint(g, canvas.getWidth() - 3 * topMargin / 2, listTop);
		MenuAssets.smallFont.drawTextAligned(g, MenuAssets.backLabel, 1, canvas.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
		MenuAssets.menuFont.drawTextAligned(g, title, canvas.getWidth() / 2, topMargin, Graphics.TOP | Graphics.HCENTER);
		int visibleTop = listTop - scrollOffset;
		g.setClip(0, listTop, canvas.getWidth(), listBottom - listTop);
		// Rows start at listTop minus the offset. Drawing stops once a row starts a full row below
		// listBottom, and rows ending above listTop are skipped.
		for (int i = 0; visibleTop < listBottom + rowHeight && i < lines.length; i++, visibleTop += rowHeight) {
			if (visibleTop + rowHeight >= listTop) {
				MenuAssets.smallFont.drawText(g, lines[i], topMargin, visibleTop);
			}
		}

	}

	public final void handleKey(int keyCode, boolean isRepeat) {
		int action = canvas.mapKey(keyCode);
		if (action != Canvas.UP && action != Canvas.DOWN) {
			if ((action == Canvas.FIRE || keyCode == -1) && !isRepeat) {
				canvas.setBusy(true);
				canvas.setScreen(new MainMenuScreen(canvas, menuIndex));
				canvas.setBusy(false);
			}
			return;
		}
		if (maxScroll <= 0) {
			return;
		}

		int step = 3;
		int held = canvas.getHeldMillis();
		if (held > 800) {
			// Holding a key speeds scrolling: 3 per step for the first 800 ms, then one more per
			// 100 ms up to 12. Held for 1300 ms, the step is 3 + 5 = 8.
			step = Math.min(12, 3 + (held - 800) / 100);
		}
		scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset + step * (action == Canvas.DOWN ? 1 : -1)));
		// maxScroll is positive here, and the offset is already clamped to 0..maxScroll, so
		// percent stays within 0..100.
		scrollBar.percent = 100 * scrollOffset / maxScroll;
	}
}
