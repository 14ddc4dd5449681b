/*
 * Shows the stored high-score names in rank order below a title and returns to the main menu on
 * confirm. All text is encoded once in the constructor, so the list is a snapshot taken when the
 * screen is built. paint only lays that snapshot out.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * High score list screen.
 */
public final class HighScoreScreen extends BaseScreen {
    private final int[] titleCodes;
    private final int[] rankTemplateCodes;
    private final int[] rankPrefixCodes;
    private final int[][] nameCodes;
    private final int[][] rankCodes;
    /**
     * Row spacing is 5/4 of the small font height, for example 10 px for an 8 px font.
     */
    private final int rowHeight = 5 * MenuAssets.smallFont.getHeight() / 4;

    public HighScoreScreen(ScreenCanvas manager) {
        super(manager);
        this.titleCodes = CharCodec.getInstance().encode("HIGH SCORE");
        // The widest expected row, a two-digit rank plus ten characters, is measured to centre the
        // whole table.
        this.rankTemplateCodes = MenuAssets.fullCodec.encode("10. XXXXXXXXXX");
        this.rankPrefixCodes = MenuAssets.fullCodec.encode("10. ");

        ScoreStore store = ScoreStore.getInstance();
        String[] names = new String[store.count()];

        for (int i = 0; i < names.length; i++) {
            names[i] = store.nameAt(i);
        }

        this.nameCodes = new int[names.length][];
        this.rankCodes = new int[names.length][];

        for (int i = 0; i < this.nameCodes.length; i++) {
            this.nameCodes[i] = MenuAssets.fullCodec.encode(names[i]);
            this.rankCodes[i] = MenuAssets.fullCodec.encode(String.valueOf(i + 1) + ". ");
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(barImage, this.manager.getWidth() / 2, this.manager.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        MenuAssets.smallFont.drawTextAligned(g, MenuAssets.backLabel, 1, this.manager.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        MenuAssets.menuFont.drawTextAligned(g, titleCodes, this.manager.getWidth() / 2, topMargin, Graphics.TOP | Graphics.HCENTER);

        int rankX = (this.manager.getWidth() - MenuAssets.smallFont.measureText(rankTemplateCodes)) / 2;
        // nameX is the right edge of the widest rank prefix, so shorter ranks such as "1. " also
        // end there.
        int nameX = rankX + MenuAssets.smallFont.measureText(rankPrefixCodes);
        // The list starts two menu-font lines below the top margin, which leaves room for the
        // title.
        int y = topMargin + 2 * MenuAssets.menuFont.getHeight();

        // rank is right-aligned and name left-aligned at the same column
        for (int i = 0; i < nameCodes.length; i++) {
            MenuAssets.smallFont.drawTextAligned(g, rankCodes[i], nameX, y, Graphics.TOP | Graphics.RIGHT);
            MenuAssets.smallFont.drawTextAligned(g, nameCodes[i], nameX, y, Graphics.TOP | Graphics.LEFT);
            y += rowHeight;
        }
    }

    public final void handleKey(int keyCode, boolean isRepeat) {
        int action = this.manager.mapKey(keyCode);

        // Only FIRE or key code -1 leaves this screen; every other key is ignored.
        if (action != Canvas.FIRE && keyCode != -1)
            return;

        // The busy flag is set around the screen swap, as on the other screens.
        this.manager.setBusy(true);
        this.manager.setScreen(new MainMenuScreen(this.manager, 3));
        this.manager.setBusy(false);
    }
}
