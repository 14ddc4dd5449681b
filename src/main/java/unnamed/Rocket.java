/*
 * Player rocket that moves through three timed phases. It drifts down before launch, flies left
 * after launch, flies right after reachLeft, and is no longer drawn after reachRight. Each phase
 * change resets the clock and re-bases originX at the current x, so motion continues from where
 * the rocket is. x and y are the sprite centre.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player rocket entity.
 */
public final class Rocket {
    private static final Image rocketImage;
    private static final Image smokeDownImage;
    private static final Image smokeLeftImage;
    private static final Image smokeRightImage;

    private static int imageHeight() {
        return rocketImage.getHeight();
    }

    public static int frameWidth() {
        return rocketImage.getWidth() / 5;
    }

    static {
        rocketImage = BaseCanvas.loadImage("/rocket.png");
        smokeDownImage = BaseCanvas.loadImage("/smoke_down.png");
        smokeLeftImage = BaseCanvas.loadImage("/smoke_left.png");
        smokeRightImage = BaseCanvas.loadImage("/smoke_right.png");
    }

    public int x;
    public int y;
    private int startY;
    public int originX;

    public boolean launched = false;
    public boolean reachedLeft = false;
    public boolean reachedRight = false;

    private boolean paused;
    private long startTime;
    public int hits = 0;
    private int elapsed;

    public Rocket(int x, int y) {
        this.x = x;
        this.y = y;
        this.startY = this.y;
    }

    public final void draw(Graphics g) {
        long currentTime = BaseCanvas.getLastFrameTime();

        // A zero start time is filled in on the first draw, so timing starts when the rocket is
        // first shown.
        if (this.startTime == 0L)
            this.startTime = currentTime;

        // While paused, elapsed is frozen, so position and frame both hold still.
        if (!this.paused)
            this.elapsed = (int) (currentTime - this.startTime);

        int drawX = this.x - frameWidth() / 2;
        int drawY = this.y - imageHeight() / 2;

        if (!this.launched) {
            // Before launch the rocket moves down one pixel per 12 ms, with smoke drawn above it.
            this.y = this.startY + this.elapsed / 12;
            g.setClip(drawX, drawY, frameWidth(), imageHeight());
            g.drawImage(rocketImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
            drawX = this.x - smokeDownImage.getWidth() / 2;
            drawY = this.y - imageHeight() / 2 - smokeDownImage.getHeight();
            g.setClip(drawX, drawY, smokeDownImage.getWidth(), smokeDownImage.getHeight());
            g.drawImage(smokeDownImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
            return;
        }

        int frameIndex = -1;

        // Horizontal speed is also one pixel per 12 ms: 240 ms after launch, x is originX - 20.
        if (!this.reachedLeft) {
            this.x = this.originX - this.elapsed / 12;
            // Frames 1 and 2 show the first 100 ms of each direction, and frames 3 and 4 show the
            // rest.
            frameIndex = this.elapsed < 100 ? 1 : 3;
        } else if (!this.reachedRight) {
            this.x = this.originX + this.elapsed / 12;
            frameIndex = this.elapsed < 100 ? 2 : 4;
        }

        // After reachRight both flags are set and the rocket is no longer drawn.
        if (frameIndex == -1) return;

        g.setClip(drawX, drawY, frameWidth(), imageHeight());
        g.drawImage(rocketImage, drawX - frameIndex * frameWidth(), drawY, Graphics.TOP | Graphics.LEFT);

        // Smoke appears only once the 100 ms start frame is over.
        if (this.elapsed < 100) {
            return;
        }

        int smokeY = this.y - smokeLeftImage.getHeight() / 2;
        Image smokeImage = !this.reachedLeft ? smokeLeftImage : smokeRightImage;
        // Smoke trails behind the rocket: to its right while it flies left, and to its left while
        // it flies right.
        int smokeX = this.x + (!this.reachedLeft ? frameWidth() / 2 : -(frameWidth() / 2 + smokeImage.getWidth()));

        g.setClip(smokeX, smokeY, smokeImage.getWidth(), smokeImage.getHeight());
        g.drawImage(smokeImage, smokeX, smokeY, Graphics.TOP | Graphics.LEFT);
    }

    public final void launch() {
        this.launched = true;
        this.elapsed = 0;
        this.startTime = BaseCanvas.getLastFrameTime();
        this.originX = this.x;
    }

    public final void reachLeft() {
        this.reachedLeft = true;
        this.elapsed = 0;
        this.startTime = BaseCanvas.getLastFrameTime();
        this.originX = this.x;
    }

    public final void reachRight() {
        this.reachedRight = true;
        this.elapsed = 0;
        this.startTime = BaseCanvas.getLastFrameTime();
        this.originX = this.x;
    }

    public final void addHit() {
        this.hits++;
    }

    public final void pause() {
        this.paused = true;
    }

    public final void resume(int delta) {
        // Pushing startTime forward by the paused span makes elapsed resume from its frozen value.
        this.startTime += delta;
        this.paused = false;
    }
}
