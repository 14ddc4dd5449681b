/*
 * Plain data holder linking a CharacterSprite owner to a column, row and delay.
 */
package unnamed;

public final class Slot {
    public CharacterSprite owner;
    public int column;
    public int row;
    public int delay;
}
