/*
 * Base for screens that paint and take keys; all of them share one static background image, and
 * each keeps a reference to the ScreenCanvas that hosts it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameState {
	public static Image backgroundImage;
	public ScreenCanvas manager = null;

	public abstract void paint(Graphics g);

	public abstract void handleKey(int keyCode, boolean isRepeat);

	public GameState(ScreenCanvas manager) {
		this.manager = manager;
	}
}
