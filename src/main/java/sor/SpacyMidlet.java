/*
 * Supplies the concrete parts: a MainCanvas bound to this midlet, and a splash screen that shows
 * the cover image for 1000 ms.
 */
package sor;

import evtario.AbstractMyMidlet;

import unnamed.GameState;
import unnamed.MainCanvas;
import unnamed.ScreenCanvas;
import unnamed.SplashScreen;

public class SpacyMidlet extends AbstractMyMidlet {
    
    public final GameState createScreen(ScreenCanvas mc) {
        SplashScreen sc ;
       (sc = new SplashScreen((MainCanvas) mc)).addFrame("/cover.png", 1000);
        return sc;
    }

    public final ScreenCanvas createCanvas() {
        return new MainCanvas(this);
    }
}
