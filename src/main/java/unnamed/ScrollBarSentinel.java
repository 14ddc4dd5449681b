/*
 * Declares an empty final class with no members, which ScrollBar's public constructor takes as a
 * parameter.
 */
package unnamed;

public final class ScrollBarSentinel {
}
