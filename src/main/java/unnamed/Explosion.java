/*
 * Base for board objects that end with a 600 ms sprite explosion. createRandom picks a ring or a
 * bonus item. start selects one of five explosion strips by type and stamps the start time.
 * drawFrame plays the strip centred on the object, and isFinished tells the owner when the
 * explosion is over.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

/**
 * Base class for board objects (rings or bonus items) with an explosion animation.
 */
public abstract class Explosion {
    public static final Image[] frames;

    static {
        frames = new Image[] {
            BaseCanvas.loadImage("/icon_explosion.png"),
            BaseCanvas.loadImage("/rocket_explosion.png"),
            BaseCanvas.loadImage("/laser_explosion.png"),
            BaseCanvas.loadImage("/fire_explosion.png"),
            BaseCanvas.loadImage("/bomb_explosion.png")
        };
    }

    private int type;
    public long startTime;
    public boolean started = false;
    private int frameCount;


    public static Explosion createRandom(int rows, int columns) {
        Explosion result;
        // nextInt % 8 is above zero for seven of its eight non-negative values, so about 7 in 8
        // objects are rings.
        boolean isRing = (Math.abs(AbstractMyMidlet.RAND.nextInt()) % 8) > 0;

        if(isRing) {
            int row = Math.abs(AbstractMyMidlet.RAND.nextInt()) % rows;

            // Only row 0 may use every column; other rows are limited to the first four. rows and
            // columns must both be positive, or the modulo throws.
            if(row != 0) {
                columns = Math.min(4, columns);
            }

            result = new Ring(row, Math.abs(AbstractMyMidlet.RAND.nextInt()) % columns);
        } else {
            result = new ItemSprite(ItemSprite.rollRandomType());
        }

        return result;
    }

    public abstract int width();

    public abstract int height();

    public void init() {
    }

    public abstract void draw(Graphics g, int x, int y);

    public final void drawFrame(Graphics g, int x, int y) {
        int animationTime = (int) (BaseCanvas.getLastFrameTime() - this.startTime);
        // Four frames last 150 ms each and five frames 120 ms each, so either strip ends at 600
        // ms.
        int currentFrame = animationTime / (600 / this.frameCount);
        Image image = frames[this.type];
        int frameWidth = image.getWidth() / this.frameCount;
        int frameHeight = image.getHeight();

        int frameY = 0;

        // Strip 0 holds four rows, and a ring picks its row by its column.
        if(this.type == 0) {
            frameHeight /= 4;

            if(this instanceof Ring) {
                frameY = ((Ring) this).column;
            }
        }

        // Centres the explosion frame over the object's own box, even when the frame is larger.
        x -= (frameWidth - width()) / 2;
        y -= (frameHeight - height()) / 2;
        g.setClip(x, y, frameWidth, frameHeight);
        g.drawImage(image, x - currentFrame * frameWidth, y - frameY * frameHeight, Graphics.TOP | Graphics.LEFT);
    }

    public void start(int type) {
        // A second start is ignored, so the type and timing of a running explosion stay fixed.
        if(started) {
            return;
        }

        this.type = type;
        started = true;

        frameCount = this.type == 2 || this.type == 3 ? 5 : 4;
        startTime = BaseCanvas.getLastFrameTime();
    }

    public final boolean isFinished() {
        return started && BaseCanvas.getLastFrameTime() > startTime + 600L;
    }
}
