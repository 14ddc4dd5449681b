/*
 * Menu with vibration and sound toggles and a back item. The labels are re-encoded after every
 * toggle, and the settings are written to storage only on back.
 */
package unnamed;

/**
 * Options screen.
 */
public final class OptionsScreen extends MenuScreen {
    public OptionsScreen(ScreenCanvas manager) {
        super(manager);
        // Creating the store first loads the saved settings, so the labels below show the stored
        // values.
        ScoreStore.getInstance();
        refreshLabels();
    }

    private void refreshLabels() {
        CharCodec codec = MenuAssets.letterCodec;
        String[] labels = new String[] {
            "VIBRA " + (MenuAssets.getVibraOn() ? "YES" : "NO"),
            "SOUND " + (MenuAssets.getSoundOn() ? "YES" : "NO"),
            "BACK"
        };

        // Replaces the menu items, so the next paint shows the new YES/NO text.
        items = new int[labels.length][];

        for (int i = 0; i < items.length; i++) {
            items[i] = codec.encode(labels[i]);
        }
    }

    public final void activate(int selected) {
        if (selected == 0) {
            MenuAssets.setVibraOn(!MenuAssets.getVibraOn());
            refreshLabels();
        } else if (selected == 1) {
            MenuAssets.setSoundOn(!MenuAssets.getSoundOn());
            refreshLabels();
        } else {
            this.manager.setBusy(true);
            ScoreStore.getInstance().saveToStore();
            this.manager.setScreen(new MainMenuScreen(this.manager, 2));
            this.manager.setBusy(false);
        }
    }
}
