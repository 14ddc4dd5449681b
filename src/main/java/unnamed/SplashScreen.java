/*
 * Shows a list of full-screen images in turn, each for its own duration counted from the first
 * paint, then switches to the main menu. Keys are ignored, so the sequence cannot be skipped.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Startup splash screen.
 */
public final class SplashScreen extends GameState {
   public Image currentImage = null;
    public long startTime = 0L;
    /**
     * -1 only lets the first advanceFrame call pass; it becomes 0 when the first image loads.
     */
    public int frameIndex = -1;
    public Vector frameNames = new Vector();
    public Vector frameDurations = new Vector();

    public SplashScreen(MainCanvas manager) {
        super(manager);
    }

    public final void addFrame(String resource, int duration) {
        this.frameNames.addElement(resource);
        this.frameDurations.addElement(new Integer(duration));
    }

    public final void paint(Graphics g) {
        if (this.startTime == 0L)
            this.startTime = BaseCanvas.getLastFrameTime();

        advanceFrame();

        if (this.currentImage != null)
            g.drawImage(this.currentImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void advanceFrame() {
        // Once past the last frame, this screen has already handed over, so nothing more is done.
        if (this.frameIndex >= this.frameNames.size())
            return;

        boolean load = false;

        // At least one frame must have been added before the first paint, or elementAt(0) throws.
        if (this.currentImage == null) {
            this.frameIndex = 0;
            load = true;
        }

        // Durations add up: with frames of 1000 and 500 ms, frame 0 shows until 1000 ms and frame
        // 1 until 1500 ms.
        int total = 0;
        for (int i = 0; i <= this.frameIndex; i++)
            total += ((Integer) this.frameDurations.elementAt(i)).intValue();

        if (BaseCanvas.getLastFrameTime() - this.startTime > total) {
            this.frameIndex++;

            if (this.frameIndex < this.frameNames.size()) {
                load = true;
            } else {
                this.currentImage = null;
                this.manager.setBusy(true);
                // Clearing the shared background makes the next screen load it again.
                backgroundImage = null;
                this.manager.setScreen(new MainMenuScreen(this.manager));
                this.manager.setBusy(false);
            }
        }

        if (load) {
            this.currentImage = BaseCanvas.loadImage(this.frameNames.elementAt(this.frameIndex).toString());
            System.gc();
        }
    }

    public final void handleKey(int key, boolean isRepeat) {
    }
}
