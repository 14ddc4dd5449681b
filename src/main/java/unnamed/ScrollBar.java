/*
 * Paints a vertical scroll bar as a white frame with a light fill and a darker thumb. The thumb's
 * top follows the public percent field, from 0 at the top to 100 at the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar {
	private int fillColor = 0x99CCFF;
	private int thumbColor = 0x3366FF;
	private int frameColor = 0xFFFFFF;
	private int barWidth,barHeight,thumbHeight;

	public int percent;

	private ScrollBar(ScrollListScreen owner, int width, int height, int thumb) {
		this.barWidth = width;
		this.barHeight = height;
		this.thumbHeight = thumb;
	}

	public final void paint(Graphics g, int x, int y) {
		g.setColor(frameColor);
		g.fillRect(x, y, barWidth, barHeight);
		g.setColor(fillColor);
		g.fillRect(x + 1, y + 1, barWidth - 2, barHeight - 2);

		int travel = barHeight - thumbHeight;
		// The thumb top is percent of the free travel: a bar of 100 with a thumb of 40 and percent
		// 50 gives y + 30.
		int thumbY = y + percent * travel / 100;
		g.setColor(thumbColor);
		g.fillRect(x + 1, thumbY + 1, barWidth - 2, Math.min(thumbHeight - 2, barHeight - 2));
	}

	public ScrollBar(ScrollListScreen owner, int width, int height, int thumb, ScrollBarSentinel unused) {
		this(owner, width, height, thumb);
	}
}
