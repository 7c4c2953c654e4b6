/*
 * Loading marker with enabled false, shared through INSTANCE; equality checks only the type, and
 * the hash is a constant to match.
 */
package app.player.state2;

public final class LoadingState extends FlagState {
    public static final LoadingState INSTANCE = new LoadingState(false);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1042085797;
    }

    @Override
    public final String toString() {
        return "Loading";
    }

    public LoadingState(boolean z) {
        super(z);
    }
}
