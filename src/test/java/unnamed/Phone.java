package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real MIDlet in MicroEmulator's headless mode, in the test's JVM, and presses its keys. */
final class Phone {
	/**
	 * Moves are keypad keys. The soft keys are the raw codes -1 and -4, which GameScreen compares
	 * directly.
	 */
	static final int UP = '2', LEFT = '4', FIRE = '5', RIGHT = '6', DOWN = '8', LEFT_SOFT = -1, RIGHT_SOFT = -4;
	static MainCanvas canvas;
	static GameState firstScreen;

	/**
	 * One emulator per JVM, shared by every test, so state carries over from test to test.
	 */
	static synchronized MainCanvas start() {
		if (canvas == null) {
			// A daemon thread, so the emulator does not keep the JVM alive after the tests.
			Thread host = new Thread(() -> Headless.main(new String[] { "--usesystemclassloader", "sor.SpacyMidlet" }));
			host.setDaemon(true);
			host.start();
			waitFor(() -> MIDletBridge.getCurrentMIDlet() != null
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof MainCanvas);
			canvas = (MainCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			firstScreen = canvas.currentScreen;
		}
		return canvas;
	}

	static void waitFor(BooleanSupplier condition) {
		// Polls every 20 ms and fails after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			sleep(20);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs a key action on MicroEmulator's event thread, as the device does, and waits for it. */
	static void onEventThread(Runnable action) {
		// An array, because the lambda cannot assign a local variable.
		boolean[] done = { false };
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
			action.run();
			done[0] = true;
		});
		waitFor(() -> done[0]);
	}

	static void press(int... keys) {
		for (int key : keys) {
			onEventThread(() -> {
				canvas.keyPressed(key);
				// Pressed and released at once, so the canvas sees no hold and no repeat.
				canvas.keyReleased(key);
			});
		}
	}

	/** Holds a key down, so that the canvas repeats it. */
	static void hold(int key, long millis) {
		onEventThread(() -> canvas.keyPressed(key));
		sleep(millis);
		onEventThread(() -> canvas.keyReleased(key));
	}

	static void show(GameState screen) {
		onEventThread(() -> canvas.setScreen(screen));
	}

	static GameState screen() {
		return canvas.currentScreen;
	}

	/** A fresh main menu, once the splash is over. */
	static MainMenuScreen menu() {
		start();
		// Otherwise the splash would switch screens after the menu is shown.
		waitFor(() -> !(screen() instanceof SplashScreen));
		show(new MainMenuScreen(canvas));
		return (MainMenuScreen) screen();
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The game's record, as ScoreStore saved it. */
	static DataInputStream record() throws Exception {
		RecordStore store = RecordStore.openRecordStore("PI_SECRET_OF_RAH", false);
		byte[] data = store.getRecord(1);
		store.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(data));
	}
}
