/*
 * Main menu with six encoded labels; their order must match the cases in activate, which opens the
 * chosen screen or quits.
 */
package unnamed;

public final class MainMenuScreen extends MenuScreen {
	public MainMenuScreen(ScreenCanvas manager) {
		this(manager, 0);
	}

	public MainMenuScreen(ScreenCanvas manager, int selected) {
		super(manager);
		this.selected = selected;
		final CharCodec codec = MenuAssets.letterCodec;
		final String[] labels = 
		{	"NEW GAME", "HELP",	"SETTINGS",	"HIGHSCORE", "ABOUT","EXIT" };

		items = new int[labels.length][];

		for(int i=0; i<items.length; i++) {
			// Encoded with letterCodec, so the labels may use only that codec's characters.
			items[i] = codec.encode(labels[i]);
		}
		ScoreStore.getInstance();
	}

	public final void activate(int selected) {
		BaseScreen scr = null;
		manager.setBusy(true);
		// The busy flag stays set while the next screen is built and installed.
		switch (selected) {
			case 0:
				// Clearing the shared decoration images makes the next MenuScreen constructor load
				// them again.
				scr = new PlayerChooseScreen(manager);
				MenuScreen.cupImage = null;
				MenuScreen.flamesImage = null;
				MenuScreen.starImage = null;
				break;
			case 1:
				scr = new ScrollListScreen(manager,1,
						MenuAssets.helpTitle, MenuAssets.helpText);
				break;
			case 2:
				scr = new OptionsScreen(manager);
				break;
			case 3:
				scr = new HighScoreScreen(manager);
				break;
			case 4:
				scr = new ScrollListScreen(manager,4,
						MenuAssets.aboutTitle, MenuAssets.aboutText);
				break;
			case 5:
				manager.quit(); 
				break;
		}
		if (scr != null) {
			manager.setScreen(scr);
		}
		manager.setBusy(false);
	}
}
