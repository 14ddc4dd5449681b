/*
 * Runs one game: a five-by-four board of rings and items, with a head that moves along the columns
 * above it. The constructor fills every cell. After that, paint both advances the game and draws
 * it each frame while not paused: it refills empty cells, fires enemy rockets from live rings,
 * moves the player's rocket and ends the game when the head finishes with no lives left. handleKey
 * moves the selection, blocks and pauses, and calls collect, which explodes lines of matching
 * rings or applies an item. All timers are frame times, and all of them are shifted by the pause
 * length on resume.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

import evtario.AbstractMyMidlet;

/**
 * Play screen: the head above a board of rings and items.
 */
public final class GameScreen extends BaseScreen {
	public static final int COLUMNS = 5;
	public static final int ROWS = 4;

	/**
	 * Indexed [column][row]. A null cell is empty and is drawn as a thin ring until the spawn
	 * timer refills it.
	 */
	public final Explosion[][] board = new Explosion[COLUMNS][ROWS];
	public final Slot slot;
	private final CharacterSprite owner;
	public int score;
	public int lives = 3;
	public Rocket rocket;
	private int rocketRow;
	public EnemyRocket enemyRocket;
	private int enemyColumn;
	public boolean paused;
	private boolean blocking;
	private long pauseTime;
	private long hitTime;
	private long blockTime;
	public long spawnTime;
	public long fireTime;
	private final int boardX;
	private final int boardY;
	private final int headY;

	public GameScreen(ScreenCanvas manager, Slot slot) {
		super(manager);
		this.slot = slot;
		owner = slot.owner;
		slot.delay = owner.getDelay();
		// Centres the board by splitting the leftover width evenly between both sides.
		boardX = (manager.getWidth() - COLUMNS * Ring.frameWidth()) / 2;
		headY = 3 * topMargin;
		boardY = headY + owner.height() + topMargin;
		// Both timers start at construction, so the first spawn and the first enemy shot wait
		// their full intervals.
		spawnTime = fireTime = BaseCanvas.getLastFrameTime();

		for (int c = 0; c < COLUMNS; c++) {
			for (int r = 0; r < ROWS; r++) {
				fill(c, r);
			}
		}
	}

	private int level() {
		// Rises by one every 500 points, so a score of 1200 gives level 3.
		return 1 + score / 500;
	}

	private int cellX(int c) {
		return boardX + c * Ring.frameWidth();
	}

	private int cellY(int r) {
		return boardY + r * Ring.frameHeight();
	}

	private void fill(int c, int r) {
		// Both arguments are capped: level 1 passes (1, 3), level 2 passes (2, 4), and level 3 and
		// above pass (3, 4).
		board[c][r] = Explosion.createRandom(Math.min(3, level()), Math.min(4, level() + 2));
		board[c][r].init();
	}

	/** The object in a cell of the board that is neither empty nor exploding, else null. */
	private Explosion live(int c, int r) {
		// Off-board coordinates return null, so callers can probe neighbours past the edges
		// without checks.
		if (c < 0 || c >= COLUMNS || r < 0 || r >= ROWS || board[c][r] == null || board[c][r].started) {
			return null;
		}
		return board[c][r];
	}

	private void destroy(int c, int r, int type) {
		Explosion e = live(c, r);

		// Only rings score here, so items caught in a sweep or blast give nothing. A cell already
		// started fails live, so no cell scores twice.
		if (e != null) {
			e.start(type);
			if (e instanceof Ring) {
				score += 10;
			}
		}
	}

	/** How many rings of the same enemy follow the selected one in a direction. */
	private int run(Ring ring, int dx, int dy) {
		int n = 0;
		Explosion e;

		// Steps outward from the selected cell and stops at the first cell that is off the board,
		// empty, exploding, an item, or a ring whose row or column field differs.
		while ((e = live(slot.column + (n + 1) * dx, slot.row + (n + 1) * dy)) instanceof Ring
			&& ((Ring) e).row == ring.row && ((Ring) e).column == ring.column) {
			n++;
		}
		return n;
	}

	private void collect() {
		Explosion e = live(slot.column, slot.row);

		// Ignored while the head is still animating or within slot.delay ms of the last collect.
		if (e == null || owner.started || BaseCanvas.getLastFrameTime() - hitTime < slot.delay) {
			return;
		}
		owner.startHit(true);
		hitTime = BaseCanvas.getLastFrameTime();

		if (e instanceof Ring) {
			boolean exploded = false;

			// d = 0..3 gives the steps (1,0), (0,-1), (1,1) and (1,-1), and each one is scanned
			// both ways.
			for (int d = 0; d < 4; d++) {
				int dx = d == 1 ? 0 : 1;
				int dy = d == 0 ? 0 : (d == 2 ? 1 : -1);
				int back = run((Ring) e, -dx, -dy);
				int ahead = run((Ring) e, dx, dy);

				// Two matches plus the selected ring make a line of three or more, and the range
				// -back..ahead includes the selected cell. A later direction skips that
				// already-started cell but still explodes its own rings, so a cross of two lines
				// of three scores 50.
				if (back + ahead >= 2) {
					for (int i = -back; i <= ahead; i++) {
						destroy(slot.column + i * dx, slot.row + i * dy, 0);
					}
					exploded = true;
					if (MenuAssets.getSoundOn()) {
						try {
							Manager.playTone(72, 100, 80);
						} catch (Exception ignored) {
						}
					}
				}
			}
			// With no line, the ring is re-initialised and stays on the board.
			if (!exploded) {
				e.init();
			}
			return;
		}

		int type = ((ItemSprite) e).itemType;
		// Any non-ring is taken as an item. Types 1 to 4 pass their own number to start, and all
		// others pass 0.
		e.start(type >= 1 && type <= 4 ? type : 0);

		if (type == 0) {
			score += 50;
		} else if (type == 5) {
			score += 100;
		} else if (type == 6) {
			lives++;
		} else if (type == 1 && rocket == null) {
			rocket = new Rocket(cellX(slot.column) + Ring.frameWidth() / 2, headY + owner.height());
			rocketRow = slot.row;
		} else if (type == 2) {
			// Type 2 clears the column, type 3 the cell's four neighbours, and type 4 the full 3x3
			// block. The item's own cell is already started, so the blast skips it.
			for (int r = 0; r < ROWS; r++) {
				destroy(slot.column, r, 2);
			}
		} else if (type == 3 || type == 4) {
			for (int dc = -1; dc <= 1; dc++) {
				for (int dr = -1; dr <= 1; dr++) {
					if (type == 4 || dc == 0 || dr == 0) {
						destroy(slot.column + dc, slot.row + dr, type);
					}
				}
			}
		}
	}

	private void fire() {
		// Scans all 20 cells once from a random start, wrapping round. Index k maps to column k %
		// 5 and row k / 5, so k = 13 is column 3, row 2.
		int k = Math.abs(AbstractMyMidlet.RAND.nextInt()) % (COLUMNS * ROWS);

		for (int i = 0; i < COLUMNS * ROWS; i++, k = (k + 1) % (COLUMNS * ROWS)) {
			if (live(k % COLUMNS, k / COLUMNS) instanceof Ring) {
				enemyColumn = k % COLUMNS;
				enemyRocket = new EnemyRocket(cellX(enemyColumn) + (Ring.frameWidth() - EnemyRocket.frameWidth()) / 2,
					cellY(k / COLUMNS), owner.getRocketStep());
				// If no ring is found nothing is fired and fireTime is left unchanged, so the next
				// frame tries again.
				return;
			}
		}
	}

	public final void paint(Graphics g) {
		final long time = BaseCanvas.getLastFrameTime();
		final int width = manager.getWidth();
		final int height = manager.getHeight();

		if (!paused) {
			if (!blocking && time - hitTime >= slot.delay) {
				owner.resetFrame();
			}
			if (blocking && time - blockTime >= 500) {
				blocking = false;
				owner.startBlock(false);
			}
			// One try per second: a random cell is filled only if it is empty, so on a full board
			// the tick is lost.
			if (time - spawnTime >= 1000) {
				spawnTime = time;
				int k = Math.abs(AbstractMyMidlet.RAND.nextInt()) % (COLUMNS * ROWS);
				if (board[k % COLUMNS][k / COLUMNS] == null) {
					fill(k % COLUMNS, k / COLUMNS);
				}
			}
			// The interval drops 500 ms per level with a floor of 1000: level 1 waits 3500 ms, and
			// level 6 and above wait 1000 ms. Only one enemy rocket flies at a time.
			if (enemyRocket == null && time - fireTime >= Math.max(1000, 4000 - 500 * level())) {
				fire();
			}
			if (owner.isFinished()) {
				// With lives left the head resets and play goes on. Otherwise name entry takes the
				// score and this frame is not drawn.
				if (lives > 0) {
					owner.resetState();
				} else {
					manager.setBusy(true);
					manager.setScreen(new NameEntryScreen(manager, score));
					manager.setBusy(false);
					return;
				}
			}
		}

		g.setClip(0, 0, width, height);
		g.drawImage(GameState.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		for (int c = 0; c < COLUMNS; c++) {
			for (int r = 0; r < ROWS; r++) {
				int x = cellX(c);
				int y = cellY(r);

				if (board[c][r] == null) {
					Ring.drawThinRing(g, x, y);
				} else {
					board[c][r].draw(g, x, y);
					// Finished explosions are cleared only after their last frame is drawn, and
					// only while running.
					if (!paused && board[c][r].isFinished()) {
						board[c][r] = null;
					}
				}
			}
		}

		int headX = cellX(slot.column) + (Ring.frameWidth() - owner.width()) / 2;
		owner.draw(g, headX, headY);
		owner.drawHands(g, headX, headY);

		g.setClip(0, 0, width, height);
		g.setColor(0xFFFFFF);
		g.drawRect(cellX(slot.column), cellY(slot.row), Ring.frameWidth() - 1, Ring.frameHeight() - 1);

		if (rocket != null) {
			rocket.draw(g);
			if (!paused && !rocket.launched) {
				// Before launch the rocket descends to the middle of its row; after launch it
				// flies across the row.
				if (rocket.y >= cellY(rocketRow) + Ring.frameHeight() / 2) {
					rocket.launch();
				}
			} else if (!paused) {
				// Starting the ring takes it out of live, so each ring adds one hit.
				Explosion e = live((rocket.x - boardX) / Ring.frameWidth(), rocketRow);
				if (e instanceof Ring) {
					e.start(1);
					rocket.addHit();
				}
				// The rocket must reach the left edge first, then pass the last column. Only then
				// are its hits scored at 10 each, and the rocket is dropped so another can be
				// made.
				if (!rocket.reachedLeft && rocket.x <= boardX) {
					rocket.reachLeft();
				} else if (rocket.reachedLeft && rocket.x >= cellX(COLUMNS)) {
					rocket.reachRight();
					score += rocket.hits * 10;
					rocket = null;
				}
			}
		}

		if (enemyRocket != null) {
			enemyRocket.draw(g);
			// Judged once, as the rocket climbs to the head's bottom edge, against the column the
			// head is over at that moment.
			if (!paused && enemyRocket.y <= headY + owner.height()) {
				boolean over = enemyColumn == slot.column;
				if (over && blocking) {
					owner.startHit(false);
					score += 5;
				} else if (over) {
					lives--;
					owner.start(1);
					if (MenuAssets.getVibraOn()) {
						Display.getDisplay(manager.midlet).vibrate(200);
					}
				}
				// Cleared so the later frames of a rocket that keeps climbing cannot count again.
				enemyColumn = -1;
				// A rocket over the head, whether it hit or was blocked, goes at once. A miss
				// flies on until it is above the screen, and the fire timer restarts when either
				// leaves.
				if (over || enemyRocket.y < -EnemyRocket.imageHeight()) {
					enemyRocket = null;
					fireTime = time;
				}
			}
		}

		g.setClip(0, 0, width, height);
		MenuAssets.scoreFont.drawTextAligned(g, MenuAssets.digitCodec.encode(String.valueOf(score)), 1, 1, Graphics.TOP | Graphics.LEFT);
		MenuAssets.scoreFont.drawTextAligned(g, MenuAssets.digitCodec.encode(String.valueOf(lives)), width - 1, 1, Graphics.TOP | Graphics.RIGHT);
		if (paused) {
			MenuAssets.smallFont.drawTextAligned(g, MenuAssets.backLabel, 1, height - 1, Graphics.BOTTOM | Graphics.LEFT);
		}
	}

	public final void handleKey(int keyCode, boolean isRepeat) {
		int action = manager.mapKey(keyCode);

		// Key code -1 while paused leaves to the main menu; any other key resumes.
		if (paused && keyCode == -1) {
			manager.setBusy(true);
			manager.setScreen(new MainMenuScreen(manager));
			manager.setBusy(false);
		} else if (paused) {
			// Shifts every timer by the paused time. For example, paused from 10000 to 12000 ms, a
			// fireTime of 9000 becomes 11000.
			int delta = (int) (BaseCanvas.getLastInputTime() - pauseTime);
			paused = false;
			hitTime += delta;
			blockTime += delta;
			spawnTime += delta;
			fireTime += delta;
			if (rocket != null) {
				rocket.resume(delta);
			}
			if (enemyRocket != null) {
				enemyRocket.resume(delta);
			}
		} else if (keyCode == -1) {
			paused = true;
			pauseTime = BaseCanvas.getLastInputTime();
			if (rocket != null) {
				rocket.pause();
			}
			if (enemyRocket != null) {
				enemyRocket.pause();
			}
		} else if (keyCode == -4) {
			// Key code -4 starts a block that paint ends after 500 ms.
			blocking = true;
			blockTime = BaseCanvas.getLastFrameTime();
			owner.startBlock(true);
		} else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			// Moves clamp at the edges rather than wrap.
			slot.column = Math.max(0, Math.min(COLUMNS - 1, slot.column + (action == Canvas.RIGHT ? 1 : -1)));
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			slot.row = Math.max(0, Math.min(ROWS - 1, slot.row + (action == Canvas.DOWN ? 1 : -1)));
		} else if (action == Canvas.FIRE && !isRepeat) {
			collect();
		}
	}
}
