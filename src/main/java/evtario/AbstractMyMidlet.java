/*
 * Base midlet that starts the game only once: it builds the canvas from a subclass, runs the
 * canvas loop on a thread of its own, gives the canvas its first screen and then shows it.
 */
package evtario;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameState;
import unnamed.ScreenCanvas;

/**
 * Midlet oddziela GUI od logiki:
 * - ScreenCanvas : kanwa, która w osobnym wątku odświeża i obsługuje aktualny ekran
 * - GameState : aktualny ekran (menu, plansza, strona...)
 */
public abstract class AbstractMyMidlet  extends MIDlet {

     private boolean started = false;
     /**
      * Shared random source for the whole game, seeded with the start time.
      */
     public static final Random RAND = new Random(System.currentTimeMillis());
     public static String PL_COM_CHECHLO_J2ME = "Adam Kowal;mailto: akowal@mail.example";

    public void destroyApp(boolean unconditional) {
        System.gc();
        super.notifyDestroyed();
    }

    public void pauseApp() {
    }
    
    public void startApp() {
        // The flag keeps a resume after a pause from creating a second canvas and a second loop
        // thread.
        if (!started) {
            ScreenCanvas mc = createCanvas();
            Thread t = new Thread(mc);
            t.start();
            mc.setScreen(createScreen(mc));

            Display display = Display.getDisplay(this);

            display.setCurrent(mc);
            started = true;
        }
    }


    abstract public GameState createScreen(ScreenCanvas mc);


    abstract public ScreenCanvas createCanvas();
}
