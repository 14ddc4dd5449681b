/*
 * Base for menu-style screens. It loads the shared background and bar images once into statics. It
 * also derives a top margin of one twentieth of the smaller screen side, for example 8 px on a
 * 176x208 screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Shared screen assets and layout helpers.
 */
public abstract class BaseScreen extends GameState {
    public static Image barImage;

    public final int topMargin;
    public final ScreenCanvas canvas = manager;

    public BaseScreen(ScreenCanvas manager) {
        super(manager);

        if (backgroundImage == null) {
            backgroundImage = BaseCanvas.loadImage("/bkg_0.png");
        }
        
        this.topMargin = Math.min(manager.getWidth(), manager.getHeight()) / 20;

        if (barImage == null) {
            barImage = BaseCanvas.loadImage("/bar.png");
        }
    }
}
