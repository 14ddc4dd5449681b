/*
 * Checks the screens around the game through the headless phone: splash, menu movement, help,
 * about, settings, high scores, head choice and exit. Each test after the first opens a fresh main
 * menu and presses keys. The entries used are 0 head choice, 1 help, 2 settings, 3 high scores, 4
 * about and 5 exit.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import sor.SpacyMidlet;

/** The jobs around the game, one test each, in the order of jobs.md (exit last: it ends the MIDlet). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@Test
	public void job01SplashThenMainMenu() {
		start();
		assertTrue(firstScreen instanceof SplashScreen);
		waitFor(() -> screen() instanceof MainMenuScreen);
	}

	@Test
	public void job02MenuMovesAndWraps() {
		MainMenuScreen menu = menu();
		press(UP);
		// UP from the first entry wraps to the last, 5; two DOWN presses then wrap through 0 to 1.
		assertEquals(5, menu.selected);
		press(DOWN, DOWN);
		assertEquals(1, menu.selected);
	}

	@Test
	public void job03HelpScrollsAndGoesBack() throws Exception {
		menu();
		press(DOWN, FIRE);
		assertTrue(screen() instanceof ScrollListScreen);
		press(FIRE);
		assertEquals(1, ((MainMenuScreen) screen()).selected);
		// the help text fits this screen: scrolling is seen on a longer text
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 60; i++) {
			text.append("LINE ").append(i).append("\\");
		}
		ScrollListScreen list = new ScrollListScreen(canvas, 1, MenuAssets.helpTitle, MenuAssets.fullCodec.encode(text.toString()));
		show(list);
		press(DOWN, DOWN);
		// Each DOWN or UP scrolls by 3, and holding DOWN repeats well past 60.
		assertEquals(6, field(list, "scrollOffset"));
		assertTrue(((ScrollBar) field(list, "scrollBar")).percent > 0);
		press(UP);
		assertEquals(3, field(list, "scrollOffset"));
		hold(DOWN, 2000);
		assertTrue((Integer) field(list, "scrollOffset") > 60);
		press(LEFT_SOFT);
		// Going back from a sub-screen reselects the entry it was opened from.
		assertEquals(1, ((MainMenuScreen) screen()).selected);
	}

	@Test
	public void job04AboutGoesBack() {
		menu();
		press(UP, UP, FIRE);
		assertTrue(screen() instanceof ScrollListScreen);
		press(LEFT_SOFT);
		assertEquals(4, ((MainMenuScreen) screen()).selected);
	}

	@Test
	public void job05SettingsToggleAndAreSaved() throws Exception {
		menu();
		press(DOWN, DOWN, FIRE);
		assertTrue(screen() instanceof OptionsScreen);
		// FIRE toggles vibration, DOWN then FIRE toggles sound, and the third entry leaves.
		press(FIRE, DOWN, FIRE);
		assertFalse(MenuAssets.getVibraOn());
		assertFalse(MenuAssets.getSoundOn());
		press(DOWN, FIRE);
		assertEquals(2, ((MainMenuScreen) screen()).selected);
		// Both flags are saved as the record's first two booleans.
		DataInputStream saved = record();
		assertFalse(saved.readBoolean());
		assertFalse(saved.readBoolean());
	}

	@Test
	public void job06HighScoresAndBack() {
		menu();
		press(UP, UP, UP, FIRE);
		assertTrue(screen() instanceof HighScoreScreen);
		assertEquals(10, ScoreStore.getInstance().count());
		// A fresh table holds 10 entries of placeholder names.
		assertEquals("..............", ScoreStore.getInstance().nameAt(9));
		press(LEFT_SOFT);
		assertEquals(3, ((MainMenuScreen) screen()).selected);
	}

	@Test
	public void job07ChooseHead() {
		menu();
		press(FIRE);
		assertTrue(screen() instanceof PlayerChooseScreen);
		press(LEFT_SOFT);
		assertTrue(screen() instanceof MainMenuScreen);
		// Goes back, enters head choice again, and picks the head whose delay is 188.
		press(FIRE, LEFT, LEFT, RIGHT, FIRE);
		assertEquals(188, ((GameScreen) screen()).slot.owner.getDelay());
	}

	@Test
	public void job10ExitEndsTheMidlet() {
		menu();
		press(UP, FIRE);
		// Waits until the MIDlet is no longer the current one.
		waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof SpacyMidlet));
	}
}
