/*
 * Enemy rocket that climbs from its start row while cycling a four-frame horizontal sprite strip.
 * Its timing comes from the shared frame clock.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Enemy rocket projectile.
 */
public final class EnemyRocket {
    private static final Image image = BaseCanvas.loadImage("/rocket_enemy.png");

    public static int imageHeight() {
        return image.getHeight();
    }

    public static int frameWidth() {
        return image.getWidth() / 4;
    }

    public int x;
    public int y;
    private int startY;
    private int stepSize;
    private int endY;
    private boolean paused;
    private long startTime;

    public EnemyRocket(int x, int y, int stepSize) {
        this.x = x;
        this.y = y;
        this.startY = this.y;
        this.stepSize = stepSize;

        endY = startY + image.getHeight();
    }

    public final void draw(Graphics g) {
        long currentTime = BaseCanvas.getLastFrameTime();

        // The start time is taken on the first draw, so motion begins when the rocket is first
        // shown.
        if (this.startTime == 0L)
            this.startTime = currentTime;

        int elapsed = (int) (currentTime - this.startTime);

        if (!this.paused) {
            // Rises one pixel per stepSize ms: with stepSize 10 and 250 ms elapsed, it sits 25 px
            // above startY.
            this.y = this.startY - elapsed / this.stepSize;
        }

        // Frames change every 108 ms over a 432 ms cycle, so at 250 ms the frame is 250 % 432 /
        // 108 = 2. Frames keep cycling while paused.
        int frameIndex = elapsed % 432 / 108;

        g.setClip(this.x, this.y, image.getWidth() / 4, image.getHeight());
        g.drawImage(image, this.x - frameIndex * (image.getWidth() / 4), this.y, Graphics.TOP | Graphics.LEFT);
    }


    public final void pause() {
        this.paused = true;
    }

    /**
     * Shifting startTime by the paused span keeps the rocket from jumping ahead on resume.
     */
    public final void resume(int delta) {
        this.startTime += delta;
        this.paused = false;
    }
}
