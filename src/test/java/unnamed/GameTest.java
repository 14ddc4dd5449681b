/*
 * Plays the game screen through the headless phone, replacing its board with fixed layouts and
 * pushing the spawn and fire timers far ahead so nothing changes the board unasked. Tests set
 * fireTime to 0 to force the next enemy shot, then set it back to HOLD. They then check scores,
 * lives, started cells and screen changes.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The game, its rules, game over and name entry (the name entry tests fill the table last). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	/**
	 * Half the long range, so the pause shift added on resume cannot wrap it negative; time minus
	 * it stays far below any interval.
	 */
	static final long HOLD = Long.MAX_VALUE / 2;

	/** A new game through the menu, with new cells spawned and enemy fire held. */
	private static GameScreen game() {
		menu();
		// The first FIRE opens head choice and the second starts the game.
		press(FIRE, FIRE);
		GameScreen game = (GameScreen) screen();
		game.spawnTime = game.fireTime = HOLD;
		board(game);
		return game;
	}

	/** Rings on every cell where no two neighbours are the same enemy. */
	private static void board(GameScreen game) {
		for (int c = 0; c < GameScreen.COLUMNS; c++) {
			for (int r = 0; r < GameScreen.ROWS; r++) {
				// Values differ between neighbours in every direction: +1 across, +2 down, and +3
				// or -1 on the diagonals, modulo 4. So no line of three exists.
				game.board[c][r] = new Ring(0, (c + 2 * r) % 4);
			}
		}
	}

	/** Only one ring, in a column of the top row, to fire at the head. */
	private static void only(GameScreen game, int column, int row) {
		for (int c = 0; c < GameScreen.COLUMNS; c++) {
			for (int r = 0; r < GameScreen.ROWS; r++) {
				// Every other cell is emptied, so the enemy can fire only from this ring.
				game.board[c][r] = c == column && r == row ? new Ring(1, 1) : null;
			}
		}
	}

	/** FIRE on a cell, once the head is ready again. */
	private static void collect(GameScreen game, int column, int row) {
		// Waits out the hit cooldown so the press is not ignored.
		sleep(350);
		game.slot.column = column;
		game.slot.row = row;
		press(FIRE);
	}

	private static void assertStarted(GameScreen game, boolean started, int... cells) {
		for (int i = 0; i < cells.length; i += 2) {
			// Cells come as column,row pairs, and the message names the failing cell.
			assertEquals(cells[i] + "," + cells[i + 1], started, game.board[cells[i]][cells[i + 1]].started);
		}
	}

	@Test
	public void job08PlayCollectsALineOfThree() {
		GameScreen game = game();
		for (int c = 0; c < 3; c++) {
			game.board[c][1] = new Ring(2, 3);
		}
		// The moves end on the middle ring of the line: three rings at 10 each make 30.
		press(LEFT, RIGHT, UP, DOWN, FIRE);
		assertEquals(1, game.slot.column);
		assertEquals(1, game.slot.row);
		assertEquals(30, game.score);
		waitFor(() -> game.board[0][1] == null && game.board[2][1] == null);
	}

	@Test
	public void linesInEveryDirectionExplodeAndALoneRingOnlyShines() throws Exception {
		GameScreen game = game();
		int[][] lines = { { 0, 0, 1, 0, 2, 0 }, { 4, 0, 4, 1, 4, 2 }, { 0, 1, 1, 2, 2, 3 }, { 1, 3, 2, 2, 3, 1 } };
		for (int i = 0; i < lines.length; i++) {
			for (int k = 0; k < 6; k += 2) {
				game.board[lines[i][k]][lines[i][k + 1]] = new Ring(1, i);
			}
		}
		for (int i = 0; i < lines.length; i++) {
			// The horizontal line is collected at its end and the others at their middle, covering
			// one-sided and two-sided runs. Each line scores 30.
			int at = i == 0 ? 0 : 2;
			collect(game, lines[i][at], lines[i][at + 1]);
			assertStarted(game, true, lines[i]);
			assertEquals(30 * (i + 1), game.score);
		}
		// (3,3) matches none of its neighbours, so it is re-initialised rather than started and
		// scores nothing.
		collect(game, 3, 3);
		assertStarted(game, false, 3, 3);
		assertNotEquals(0L, field(game.board[3][3], "shineStart"));
		assertEquals(120, game.score);
	}

	@Test
	public void itemsSweepBurnBlastAndGiveLivesAndPoints() {
		GameScreen game = game();
		game.board[0][2] = new ItemSprite(2);
		collect(game, 0, 2);
		assertStarted(game, true, 0, 0, 0, 1, 0, 2, 0, 3);
		assertStarted(game, false, 1, 2);
		// Column sweep: the item scores nothing and its three rings give 30.
		assertEquals(30, game.score);

		board(game);
		game.board[2][2] = new ItemSprite(3);
		collect(game, 2, 2);
		assertStarted(game, true, 2, 2, 1, 2, 3, 2, 2, 1, 2, 3);
		assertStarted(game, false, 1, 1, 3, 3, 0, 2);
		// Plus blast: four rings add 40.
		assertEquals(70, game.score);

		board(game);
		game.board[2][1] = new ItemSprite(4);
		collect(game, 2, 1);
		assertStarted(game, true, 1, 0, 2, 0, 3, 0, 1, 1, 2, 1, 3, 1, 1, 2, 2, 2, 3, 2);
		assertStarted(game, false, 0, 1, 4, 1, 2, 3);
		// Square blast: eight rings add 80.
		assertEquals(150, game.score);

		board(game);
		game.board[4][3] = new ItemSprite(6);
		game.board[0][3] = new ItemSprite(0);
		game.board[1][3] = new ItemSprite(5);
		collect(game, 4, 3);
		assertStarted(game, true, 4, 3);
		assertEquals(4, game.lives);
		collect(game, 0, 3);
		collect(game, 1, 3);
		// Items 0 and 5 add 50 and 100.
		assertEquals(300, game.score);

		board(game);
		game.board[2][1] = new ItemSprite(1);
		collect(game, 2, 1);
		assertNotNull(game.rocket);
		waitFor(() -> game.rocket == null);
		// The rocket hits the four rings of row 1 for 40 and leaves the other rows alone.
		assertEquals(340, game.score);
		assertStarted(game, false, 0, 0, 2, 2);
	}

	@Test
	public void enemyRocketsHitAreBlockedOrFlyBy() {
		GameScreen game = game();
		only(game, 1, 0);
		game.slot.column = 1;
		game.fireTime = 0;
		// With the head under the only ring and not blocking, one life is lost.
		waitFor(() -> game.lives == 2);
		game.fireTime = HOLD;
		assertTrue(game.slot.owner.started);
		waitFor(() -> !game.slot.owner.started && game.enemyRocket == null);

		// The right soft key blocks, so the rocket scores 5 and costs no life.
		press(RIGHT_SOFT);
		game.fireTime = 0;
		waitFor(() -> game.score == 5);
		game.fireTime = HOLD;
		assertEquals(2, game.lives);

		// With the head away from the shooting column, the rocket flies past.
		game.slot.column = 3;
		game.fireTime = 0;
		waitFor(() -> game.enemyRocket != null);
		game.fireTime = HOLD;
		waitFor(() -> game.enemyRocket == null);
		assertEquals(2, game.lives);
		assertEquals(5, game.score);
	}

	@Test
	public void lastLifeLostOpensNameEntry() throws Exception {
		GameScreen game = game();
		game.score = 70;
		game.lives = 1;
		only(game, 0, 0);
		game.fireTime = 0;
		waitFor(() -> screen() instanceof NameEntryScreen);
		assertEquals(70, field(screen(), "score"));
	}

	@Test
	public void pauseHoldsTheGameAndTheLeftSoftKeyLeaves() {
		GameScreen game = game();
		// The enemy rocket misses the head at column 4, so it is still in flight when the game
		// pauses.
		only(game, 0, 3);
		game.slot.column = 4;
		game.fireTime = 0;
		waitFor(() -> game.enemyRocket != null);
		press(LEFT_SOFT);
		int y = game.enemyRocket.y;
		sleep(600);
		assertEquals(y, game.enemyRocket.y);
		press(FIRE);
		assertFalse(game.paused);
		waitFor(() -> game.enemyRocket.y != y);
		// After resume it moves on without jumping ahead by the paused 600 ms.
		assertTrue(game.enemyRocket.y > y - 30);
		// The first press pauses and the second leaves.
		press(LEFT_SOFT, LEFT_SOFT);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void job09NameEntryTypesAndSavesAtItsRank() throws Exception {
		menu();
		ScoreStore scores = ScoreStore.getInstance();
		scores.insert("FIRST", 200, 0);
		show(new NameEntryScreen(canvas, 120));
		press('4', '4', '4', '#', '2', RIGHT_SOFT, '2', '2', LEFT_SOFT);
		assertTrue(screen() instanceof HighScoreScreen);
		// 120 ranks below 200, at index 1.
		assertEquals("I B", scores.nameAt(1));
		assertEquals(120, scores.scoreAt(1));
		DataInputStream saved = record();
		// The record starts with the two settings flags, followed by name and score pairs in rank
		// order.
		saved.readBoolean();
		saved.readBoolean();
		assertEquals("FIRST", saved.readUTF());
		assertEquals(200, saved.readInt());
		assertEquals("I B", saved.readUTF());
		assertEquals(120, saved.readInt());
	}

	@Test
	public void nameEntryBelowEveryScoreShowsTheList() {
		menu();
		ScoreStore scores = ScoreStore.getInstance();
		// Every entry is 500, so 100 ranks below all of them.
		for (int i = 0; i < scores.count(); i++) {
			scores.insert("TOP", 500, 0);
		}
		show(new NameEntryScreen(canvas, 100));
		press('2', LEFT_SOFT);
		assertTrue(screen() instanceof HighScoreScreen);
		// The last entry is still 500, so the low score was not added.
		assertEquals(500, scores.scoreAt(scores.count() - 1));
	}
}
