/*
 * Flag set whose mask is computed once at class load from the ContentFlags constants.
 */
package app.content2;

public final class FullMask extends FlagSet2 {
    public static final FullMask FULL = new FullMask();
    public static final int FULL_MASK;

    @Override
    public final int mask() {
        return FULL_MASK;
    }

    // Every flag in ALL except PINNED and HIDDEN.
    static {
        Defaults defaults = ContentFlags.DEFAULTS;
        defaults.getClass();
        int all = ContentFlags.ALL;
        defaults.getClass();
        int hidden = ContentFlags.HIDDEN;
        defaults.getClass();
        // If ALL were 0b1111 with PINNED 0b0100 and HIDDEN 0b1000, this would give 0b0011.
        FULL_MASK = ~(ContentFlags.PINNED | hidden) & all;
    }
}
