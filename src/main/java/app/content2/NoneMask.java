/*
 * A flag set singleton whose mask is zero, so it selects no flags.
 */
package app.content2;

public final class NoneMask extends FlagSet2 {
    public static final NoneMask NONE = new NoneMask();

    @Override
    public final int mask() {
        return 0;
    }
}
