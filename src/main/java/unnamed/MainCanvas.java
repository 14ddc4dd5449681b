/*
 * Concrete screen canvas that adds nothing to ScreenCanvas beyond passing the midlet up.
 */
package unnamed;

import evtario.AbstractMyMidlet;

public final class MainCanvas extends ScreenCanvas {
	public MainCanvas(AbstractMyMidlet midlet) {
		super(midlet);
	}
}
