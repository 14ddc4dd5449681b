/*
 * Full-screen canvas that drives the game from one thread. Every 50 ms it requests a repaint and
 * runs key repeat, while subclasses draw and react to keys. Each paint stamps a static frame time
 * that all animations read as their shared clock. A press fires handleKey at once, again after 500
 * ms of holding, then every 100 ms.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

/**
 * Base UI state manager with fixed key repeat timing.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
    public AbstractMyMidlet midlet = null;

    public boolean keyHeld = false;

    public int currentKey=0;

    private long keyPressTime=0L;

    private long lastKeyTime=0L;

    public boolean painting = false;

    public boolean visible = true;
    /**
     * Red 5x5 placeholder returned by loadImage. It is built in the constructor, and startApp
     * creates the canvas before any screen, so screens that load images can rely on it.
     */
    private static Image errorImage = null;
    
    /**
     * Set at the start of every paint. Entities compute animation time from it rather than from
     * the system clock, so every object drawn in one frame uses the same time.
     */
    public static long lastFrameTime;
    public static long lastInputTime;

    public BaseCanvas(AbstractMyMidlet midlet) {
        super();
        this.midlet = midlet;

        this.setFullScreenMode(true);

        errorImage = Image.createImage(5, 5);
        Graphics g = errorImage.getGraphics();

        g.setColor(0xff0000);
        g.fillRect(0, 0, 5, 5);
        System.gc();
    }
    
    public final void run() {
        Thread.yield();
        while(true) {
            if(visible && !painting) {
                repaint();
            }
            tick();

            try {
                Thread.sleep(50);
            } catch (Throwable ignored) {
            }

        }
    }

    public void showNotify() {
        visible = true;
    }

    public void hideNotify() {
    }

    public final void paint(Graphics g) {
        // Guards against re-entry. The loop also reads this flag, so it queues no repaint while a
        // draw is still running.
        if(painting)
            return;

        painting = true;
        lastFrameTime = System.currentTimeMillis();
        draw(g);

        painting = false;
    }
    
    public final void keyPressed(int key) {
        pressKey(key);
    }

    public final void keyReleased(int key) {
        releaseKey();
    }

    
    final public void pressKey(int key) {
        currentKey = key;
        keyPressTime = System.currentTimeMillis();
        lastKeyTime = keyPressTime;

        lastInputTime = keyPressTime;
        handleKey(currentKey, false);
    }

    final public void releaseKey() {
        currentKey = 0;
        keyPressTime = 0L;
        lastKeyTime = keyPressTime;
        keyHeld = false;
    }

    /**
     * Key repeat, run once per loop pass. Example: a key pressed at 0 ms with ticks every 50 ms
     * fires its first repeat on the first tick past 500 ms (about 550) and sets keyHeld. Later
     * repeats fire on the first tick more than 100 ms after the last one, about 700, 850 and so
     * on.
     */
    private void tick() {
        if(currentKey == 0)
            return;

        // These key codes never repeat: the first tick after the press releases them, so each acts
        // once per press.
        if(currentKey == -1 || currentKey == -4 || currentKey == -26 || currentKey == Canvas.KEY_NUM5) {
            releaseKey();
            return;
        }

        boolean shouldTrigger = false;
        long now = System.currentTimeMillis();

        if(!this.keyHeld) {
            if(now - this.keyPressTime > 500L) {
                shouldTrigger = true;
                this.keyHeld = true;
            }
        } else if(now - this.keyPressTime > 100L) {
            shouldTrigger = true;
        }

        if(shouldTrigger) {
            this.keyPressTime = now;
            handleKey(currentKey, true);
        }
    }

    /**
     * Time since the current key went down. lastKeyTime is set only by pressKey and zeroed on
     * release, so with no key held this returns 0.
     */
    public final int getHeldMillis() {
        if(lastKeyTime != 0L) {
            return (int) (System.currentTimeMillis() - lastKeyTime);
        }

        return 0;
    }

    public final int mapKey(int keyCode) {
        int gameAction = 0;

        // Key codes -1 and -4 map to no action (0) and skip the platform lookup.
        if(keyCode == -1 || keyCode == -4) {
            return gameAction;
        }

        switch(keyCode) {
            case -26:
            case Canvas.KEY_NUM5:
                gameAction = Canvas.FIRE;
                break;
            case Canvas.KEY_NUM2:
                gameAction = Canvas.UP;
                break;
            case Canvas.KEY_NUM4:
                gameAction = Canvas.LEFT;
                break;
            case Canvas.KEY_NUM6:
                gameAction = Canvas.RIGHT;
                break;
            case Canvas.KEY_NUM8:
                gameAction = Canvas.DOWN;
        }

        if(gameAction == 0) {
            gameAction = getGameAction(keyCode);
        }

        return gameAction;
    }

    public abstract void draw(Graphics g);

    public abstract void handleKey(int key, boolean isRepeat);

    public static Image loadImage(String resource) {
        // Names without a leading slash are resolved inside the img130x130 folder.
        if (!resource.startsWith("/")) {
            resource = "/img130x130/" + resource;
        }

        Image image = null;
        try {
            if ((image = Image.createImage(resource)) == null) {
                return errorImage;
            }
        } catch (Exception e) {
            image = errorImage;
        }

        return image;
    }

    public final void quit() {
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    public static long getLastFrameTime() {
        return lastFrameTime;
    }

    public static long getLastInputTime() {
        return lastInputTime;
    }
}
