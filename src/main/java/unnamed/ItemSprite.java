/*
 * Draws a collectible item as one of seven strip columns, centred in a Ring frame cell, and rolls
 * random item types. Once started, it defers to the inherited drawFrame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

public final class ItemSprite extends Explosion {
	private static final Image itemsImage
		= BaseCanvas.loadImage("/items.png");

	public static int rollRandomType() {
		// roll is 0 to 99. Type 6 gets 4 values, types 1 and 2 get 17 each, types 5 and 3 and the
		// default type 0 get 16 each, and type 4 gets 14.
		int roll = Math.abs(AbstractMyMidlet.RAND.nextInt()) % 100;
		int type = 0;
		if ( roll < 4) {
			type = 6;
		} else if ( roll < 21) {
			type = 1;
		} else if ( roll < 38) {
			type = 2;
		} else if ( roll < 54) {
			type = 5;
		} else if ( roll < 68) {
			type = 4;
		} else if (roll < 84) {
			type = 3;
		}

		return type;
	}

	public int itemType;

	public ItemSprite(int type) {
		this.itemType = type;
	}

	public final int width() {
		return itemsImage.getWidth() / 7;
	}
	
	public final int height() {
		return itemsImage.getHeight();
	}
	
	public final void draw(Graphics g, int x, int y) {
		if (!started) {
			final int left = x
				+ (Ring.frameWidth() - width())/2;
			final int top = y
				+ (Ring.frameHeight() - height()) / 2;
			g.setClip(left, top, width(), height());
			g.drawImage(itemsImage, left - (itemType * width()), top, Graphics.TOP | Graphics.LEFT);
		} else {
			drawFrame(g, x, y);
		}
	}
}
