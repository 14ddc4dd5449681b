/*
 * Base for vertically stacked menus. Subclasses fill items with encoded labels and implement
 * activate, while this class moves the selection and paints the title, the labels, animated stars
 * on the selected row and two animated cups. The cup, flame and star images are static and shared
 * between menu instances. The constructor loads any of them found null, along with the shared
 * background.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuScreen extends BaseScreen {
	public static Image cupImage;//png
	public static Image flamesImage; //png
	public static Image starImage; //png
	private final Image menuImage; //png
	private final BitmapFont menuFont;
	private final BitmapFont shadowFont;
	public int[][] items; // label menu, comem-Codec di scene
	private final int itemHeight;
	public int selected;

	public abstract void activate(int selected);

	public MenuScreen(ScreenCanvas manager) {
		this(manager, 0);
	}

	public MenuScreen(ScreenCanvas manager, int selected) {
		super(manager);
		this.selected = selected;
		menuImage = BaseCanvas.loadImage(("/menu.png"));
		if (GameState.backgroundImage == null) {
			GameState.backgroundImage = BaseCanvas.loadImage(("/bkg_0.png"));
		}
		menuFont = MenuAssets.menuFont;
		shadowFont = MenuAssets.menuShadowFont;

		if (MenuScreen.cupImage == null) {
			MenuScreen.cupImage = BaseCanvas.loadImage("/cup.png");
		}
		if (MenuScreen.flamesImage == null) {
			MenuScreen.flamesImage = BaseCanvas.loadImage("/flames.png");
		}
		if (MenuScreen.starImage == null) {
			MenuScreen.starImage = BaseCanvas.loadImage("/menu_star.png");
		}
		itemHeight = MenuAssets.slideBarImage.getHeight();
	}

	public final void handleKey(int keyCode, boolean isRepeat) {
		final int action = manager.mapKey(keyCode);

		if (action == Canvas.UP || action == Canvas.DOWN) {
			// Wraps around both ends: with six items, UP from 0 gives (0 - 1 + 6) % 6 = 5.
			selected = (selected + (action == Canvas.DOWN ? 1 : -1) + items.length) % items.length;
		}
		else if (action == Canvas.FIRE && !isRepeat) {
			// Reached only for a FIRE press that is not a repeat, so holding the key activates
			// once.
			activate(selected);
		}
	}

	public final void paint(Graphics g) {
		long time = BaseCanvas.getLastFrameTime();

		if (GameState.backgroundImage != null) {
			g.drawImage(GameState.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		// The free height is split into three equal gaps: above the title, between the title and
		// the items, and below the items. A 320-pixel screen with an 80-pixel title and six
		// 30-pixel rows gives gaps of 20.
		int spacerY = (manager.getHeight() - (menuImage.getHeight() + items.length * itemHeight)) / 3;
		int y = spacerY;
		g.drawImage(menuImage, manager.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
		// Raises the slide bar so the label sits vertically centred in it.
		int barDistance = (itemHeight - menuFont.getHeight()) / 2;
		
		y += menuImage.getHeight() + spacerY;
		for (int i=0; i<items.length; i++)  {
			if (i == selected) {
				// Eight star frames, advancing every 104 ms.
				int frame = (int) (time / 104 % 8);
				g.drawImage(MenuAssets.slideBarImage, manager.getWidth() / 2, y - barDistance	, Graphics.TOP | Graphics.HCENTER);				
				menuFont.drawTextAligned(g, items[i],
					manager.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
				
				if (starImage != null){
					int textWidth = menuFont.measureText(items[i]);
					// The star strip has eight frames, so the left star stands two frame widths
					// left of the text and the right star one frame width past it.
					int left = (manager.getWidth() - textWidth) / 2 - MenuScreen.starImage.getWidth() /4;
					int top = y + (menuFont.getHeight() - MenuScreen.starImage.getHeight())/2;
					g.setClip(left, top, MenuScreen.starImage.getWidth() / 8, MenuScreen.starImage.getHeight());
					g.drawImage(MenuScreen.starImage, left - frame* (MenuScreen.starImage.getWidth() / 8), top, Graphics.TOP | Graphics.LEFT);
					
					left = (manager.getWidth() + textWidth) / 2 + MenuScreen.starImage.getWidth()/8 ;
					g.setClip(left, top, MenuScreen.starImage.getWidth() / 8, MenuScreen.starImage.getHeight());
					g.drawImage(MenuScreen.starImage, left - frame* (MenuScreen.starImage.getWidth() / 8), top, Graphics.TOP | Graphics.LEFT);
					
					// Restores a full-screen clip before the next label is drawn.
					g.setClip(0, 0, manager.getWidth(), manager.getHeight());
				}
			} else {
				shadowFont.drawTextAligned(g, items[i],
					manager.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
			}
			y += itemHeight;
		}
		
		g.drawImage(BaseScreen.barImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		if (cupImage != null) {
			// Four flame frames, advancing every 208 ms.
			int frame = (int) (time / 208 % 4);
			int left = (cupImage.getWidth() / 3);
			int top  = (manager.getHeight()-(2*cupImage.getHeight()));
			// The cup image holds two halves. The left cup shows its left half, and the right cup,
			// drawn half a width further left, shows its right half.
			g.setClip(left, top, cupImage.getWidth()/2, cupImage.getHeight());
	
			g.drawImage(cupImage, left, top, Graphics.LEFT | Graphics.TOP);
			
			left += (cupImage.getWidth() / 2) - (flamesImage.getWidth() / 4);
			top -= flamesImage.getHeight() / 2;
			g.setClip(left, top, flamesImage.getWidth() / 4, flamesImage.getHeight() / 2);
			g.drawImage(flamesImage, left - frame * (flamesImage.getWidth() / 4), top, Graphics.TOP | Graphics.LEFT);
			left = manager.getWidth() - (cupImage.getWidth() / 3) - (cupImage.getWidth() / 2);
			top  = (manager.getHeight()-(2*cupImage.getHeight()));
			g.setClip(left, top, cupImage.getWidth()/2, cupImage.getHeight());

			g.drawImage(cupImage, left - (cupImage.getWidth() / 2), top, Graphics.LEFT | Graphics.TOP);
			top -= (flamesImage.getHeight() / 2);
			g.setClip(left, top, flamesImage.getWidth() / 4, flamesImage.getHeight() / 2);
			// Drawn half a flame height above the clip, so the right cup uses the lower row of the
			// flame strip.
			g.drawImage(flamesImage, left - frame * (flamesImage.getWidth() / 4), top - (flamesImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
		}
	}
}
