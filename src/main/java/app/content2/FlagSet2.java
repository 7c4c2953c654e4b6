package app.content2;

/**
 * A named flag combination; {@link #mask()} gives its bits.
 */
public abstract class FlagSet2 {
    /**
     * Bits of this combination; subclasses give a fixed value.
     */
    public abstract int mask();

    @Override
    public final String toString() {
        // Prints only the simple class name, never the mask bits.
        return getClass().getSimpleName();
    }
}
