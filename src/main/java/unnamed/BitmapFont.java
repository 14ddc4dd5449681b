/*
 * Renders, measures, slices and word-wraps text packed as four one-byte codes per int, lowest byte
 * first. A zero byte is an empty slot, and a code c selects glyph c - 1. Subclasses supply glyph
 * drawing, widths and height. Alignment and wrapping are built on measureText, and copyRange and
 * copyFrom count positions in byte slots, not ints.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BitmapFont {
	public int spacing = 1;

	public final void drawText(Graphics g, int[] codes, int x, int y) {
		int charWritten = 0;
		int x0 = x;

		for (int i=0; i<codes.length; i++) {
			final int code0 = codes[i];

			// For a code of 0x00000302 this draws glyph 1 and then glyph 2, and skips both zero
			// bytes without advancing x.
			while (charWritten < 4*(i+1)) {
				final int shift = 8 * (charWritten % 4);
				int index = ((code0 >> shift) & 0xFF) - 1;
				if (!(index < 0)) {
					drawChar(g, x0, y, index);
					x0 += getCharWidth(index) + spacing;
				}
				charWritten++;
			}
		}
	}

	public final void drawTextAligned(Graphics g, int[] codes,
		int x, int y, int anchor) {
		int x0 = x;
		int y0 = y;
		
		// Only the origin moves: HCENTER at x = 120 with a width of 40 starts drawing at 100.
		if ((anchor & Graphics.BOTTOM) > 0) {
			y0 -= getHeight();
		}
		if ((anchor & Graphics.VCENTER) > 0) {
			y0 -= getHeight() / 2;
		}
		if ((anchor & Graphics.RIGHT) > 0) {
			x0 -= measureText(codes);
		}
		if ((anchor & Graphics.HCENTER) > 0) {
			x0 -= measureText(codes) / 2;
		}
		drawText(g, codes, x0, y0);
	}

	public final int measureText(int[] codes) {
		int charWritten = 0;
		int maxX = 0;

		for (int i=0; i<codes.length; i++) {
			final int code = codes[i];
			while (charWritten < 4*(i+1)) {
				final int shift = 8*(charWritten % 4);
				int index = ((code >>> shift) & 0xFF) - 1;
				if (index >= 0) {
					maxX += (getCharWidth(index) + spacing);
				}
				charWritten++;
			}
		}
		// Drops the trailing spacing, so with no glyphs the result is -spacing.
		return maxX - spacing;
	}

	public abstract void drawChar(Graphics g, int x, int y, int index);

	public abstract int getCharWidth(int index);

	public abstract int getHeight();

	public static int[] copyFrom(int[] srcCodes, int srcIndex) {
		return copyRange(srcCodes, srcIndex, srcCodes.length*4);
	}

	public static int[] copyRange(int[] srcCodes, int srcIndex, int srcIndexEnd) {
		// Copying slots 5 to 11 needs (11 - 5 - 1) / 4 + 1 = 2 ints. An empty range yields one
		// zero int, which the trim below removes.
		int[] codes = new int[(srcIndexEnd - srcIndex - 1)/4 + 1];
		int ii = 0;

		for (int i = srcIndex; i<srcIndexEnd; i++) {
			int index = (srcCodes[i/4] >>> ((i % 4) * 8) & 0xFF);
			codes[ii/4] |= (index << ((ii % 4) * 8));
			ii++;
		}
		if (codes[codes.length-1] == 0) {
			int[] codes0 = new int[codes.length-1];
			for (int i=0; i<codes0.length; i++) {
				codes0[i] = codes[i];
			}
			return codes0;
		} else {
			return codes;
		}
	}

	public final int[][] wrapText(int[] codes, int maxWidth,
		int[] skippedCodes, int breakCode) {
		Vector v = new Vector(5);
		int lineStart = 0;
		// Slot of the latest skipped code on the current line; it equals lineStart when the line
		// has none.
		int lineBreakIndex = 0;

		for (int index = 0; index < codes.length * 4; index++) {
			final int code = (codes[index/4] >>> ((index % 4) * 8)) & 0xFF;
			if (code == 0) {
				continue;
			}
			
			boolean charSkipped = false;
			for (int i=0; i<skippedCodes.length; i++) {
				if (code == skippedCodes[i]) {
					charSkipped = true;
					break;
				}
			}
			// the line width is only checked at skipped or break characters
			if (charSkipped || code == breakCode) {
				if (measureText(copyRange(codes, lineStart, index)) > maxWidth) {
					// Wraps at lineBreakIndex, or at this slot if the line has no skipped code.
					// The code at wrapIndex is dropped, and scanning resumes past the new line
					// start.
					int wrapIndex = (lineBreakIndex == lineStart) ? index : lineBreakIndex;
					v.addElement(copyRange(codes, lineStart, wrapIndex));
					lineBreakIndex = lineStart = index = wrapIndex + 1;
					continue;
				}
			}

			if (code == breakCode) {
				v.addElement(copyRange(codes, lineStart, index));
				/**
				 * Aturan adalah index adalah \, supaya mulai berikutnya adalag index + 1
				 */
				lineBreakIndex = lineStart = index + 1;
			} else if (charSkipped) {
				lineBreakIndex = index;
			}
		}

		// A tail that is still too wide is split once more at its last skipped code. The rest is
		// always added, possibly as an empty array.
		if (measureText(copyFrom(codes, lineStart)) > maxWidth
			&& lineBreakIndex > 0 && lineBreakIndex > lineStart) {
			v.addElement(copyRange(codes, lineStart, lineBreakIndex));
			lineStart = lineBreakIndex + 1;
		}

		v.addElement(copyFrom(codes, lineStart));

		final int[][] lines = new int[v.size()][];
		
		for (int i = 0; i < v.size(); i++) {
			lines[i] = (int[]) v.elementAt(i);
		}
		
		return lines;
	}
}
