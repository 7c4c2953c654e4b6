/*
 * Marker state with enabled false, exposed as INSTANCE; equality depends only on the type, so
 * every instance equals every other.
 */
package app.player.state2;

public final class CheckBufferForConnectionError extends FlagState {
    /**
     * Built with false, so INSTANCE.enabled reads false.
     */
    public static final CheckBufferForConnectionError INSTANCE = new CheckBufferForConnectionError(false);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CheckBufferForConnectionError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fixed hash, consistent with type-only equality.
        return 620463400;
    }

    @Override
    public final String toString() {
        return "CheckBufferForConnectionError";
    }

    public CheckBufferForConnectionError(boolean z) {
        super(z);
    }
}
