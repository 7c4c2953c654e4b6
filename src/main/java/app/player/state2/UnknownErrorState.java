/*
 * Error marker with enabled true, shared as INSTANCE; equality depends only on the type, matched
 * by a constant hashCode.
 */
package app.player.state2;

public final class UnknownErrorState extends FlagState {
    /**
     * Built with true, so INSTANCE.enabled reads true.
     */
    public static final UnknownErrorState INSTANCE = new UnknownErrorState(true);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnknownErrorState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1757231073;
    }

    @Override
    public final String toString() {
        return "UnknownError";
    }

    public UnknownErrorState(boolean z) {
        super(z);
    }
}
