/*
 * Draws glyphs from one image split into equal-height rows, where each row's offsets array holds
 * the x boundaries of consecutive glyphs. locate turns a glyph index into a row and a column. A
 * glyph's width is the gap between neighbouring boundaries. drawChar clips the graphics to that
 * glyph's cell, draws the whole image shifted so the cell lands at the target point, then restores
 * the caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageStrip extends BitmapFont {
	private Image image;
	private int[][] offsets;
	private final int rowHeight;

	public ImageStrip(Image image, int[][] offsets) {
		this.image = image;
		// The offsets are copied element by element, so later changes to the caller's arrays do
		// not affect this strip.
		this.offsets = new int[offsets.length][];
		for (int i = 0; i < offsets.length; i++) {
			this.offsets[i] = new int[offsets[i].length];
			for (int j = 0; j < offsets[i].length; j++) {
				this.offsets[i][j] = offsets[i][j];
			}
		}
		// Integer division gives the height of one row: an image 40 pixels high with 4 rows has
		// rows 10 pixels high.
		rowHeight = image.getHeight() / offsets.length;
	}

	public final int getHeight() {
		return rowHeight;
	}

	public final int getCharWidth(int ch) {
		int[] pos = locate(ch);
		return offsets[pos[0]][pos[1] + 1] - offsets[pos[0]][pos[1]];
	}

	public final void drawChar(Graphics g, int x, int y, int ch) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		int cy = Math.max(y, clipY);
		int ch2 = Math.min(y + rowHeight, clipY + clipH) - cy;
		if (ch2 <= 0) return;

		int w = getCharWidth(ch);
		int[] pos = locate(ch);
		int srcX = offsets[pos[0]][pos[1]];
		int srcY = pos[0] * rowHeight;

		g.setClip(x, cy, w, ch2);
		g.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipW, clipH);
	}

	private int[] locate(int index) {
		int remaining = index;
		int row = 0;
		// A row with n boundaries holds n-1 glyphs. With rows of lengths 4 and 5, index 4 skips
		// row 0 (4-2=2 < 4), leaving remaining 1 in row 1.
		while (offsets[row].length - 2 < remaining) {
			remaining -= offsets[row].length - 1;
			row++;
		}
		return new int[] { row, remaining };
	}
}
