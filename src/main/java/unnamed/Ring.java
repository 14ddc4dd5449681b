/*
 * Board ring that shows an enemy icon inside a shining frame until it is started, then plays the
 * inherited explosion. Its size is one frame of the six-frame shine strip. init triggers one shine
 * pass, and start cancels it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Ring with an enemy icon inside.
 */
public final class Ring extends Explosion {
    public static final Image shineImage;
    public static final Image thinImage;

    public static int frameWidth() {
        return shineImage.getWidth() / 6;
    }

    public static int frameHeight() {
        return shineImage.getHeight();
    }
    public static final Image enemiesImage;

    static {
        shineImage = BaseCanvas.loadImage("/ring_shine.png");
        thinImage = BaseCanvas.loadImage("/ring_thin.png");
        enemiesImage = BaseCanvas.loadImage("/enemies.png");
    }
    public int row;
    public final int column;
    private long shineStart;
    private int shineFrame;

    public Ring(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public final void draw(Graphics g, int x, int y) {
        long currentTime = BaseCanvas.getLastFrameTime();

        if(!this.started) {
            // One shine pass runs for 600 ms at 100 ms per frame, so 250 ms in gives frame 2.
            // Afterwards it returns to frame 0 and stays there until init is called again.
            if(this.shineStart != 0L) {
                if(currentTime > this.shineStart + 600L) {
                    this.shineFrame = 0;
                    this.shineStart = 0L;
                } else {
                    this.shineFrame = (int) ((currentTime - this.shineStart) % 600L / 100L);
                }
            }

            g.setClip(x, y, width(), height());
            g.drawImage(shineImage, x - this.shineFrame * width(), y, Graphics.TOP | Graphics.LEFT);

            // The enemies sheet is a grid of four columns and three rows. column picks the x cell
            // and row the y cell, and the chosen cell is centred in the ring.
            int enemyWidth = enemiesImage.getWidth() / 4;
            int enemyHeight = enemiesImage.getHeight() / 3;
            int enemyX = x + (width() - enemyWidth) / 2;
            int enemyY = y + (height() - enemyHeight) / 2;

            g.setClip(enemyX, enemyY, enemyWidth, enemyHeight);
            g.drawImage(enemiesImage, enemyX - this.column * enemyWidth, enemyY - this.row * enemyHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            drawFrame(g, x, y);
        }
    }

    public final void init() {
        this.shineStart = BaseCanvas.getLastFrameTime();
    }

    public final void start(int type) {
        super.start(type);
        this.shineStart = 0L;
    }

    public final int width() {
        return frameWidth();
    }

    public final int height() {
        return frameHeight();
    }

    /**
     * Draws the static thin ring image centred in the box that a full ring frame would occupy at
     * x, y.
     */
    public static void drawThinRing(Graphics g, int x, int y) {
        x += (frameWidth() - thinImage.getWidth()) / 2;
        y += (frameHeight() - thinImage.getHeight()) / 2;
        
        g.setClip(x, y, thinImage.getWidth(), thinImage.getHeight());
        g.drawImage(thinImage, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
