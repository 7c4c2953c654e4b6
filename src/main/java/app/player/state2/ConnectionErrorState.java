/*
 * FlagState subtype with a shared INSTANCE; equality depends only on the class and ignores the
 * flag passed in.
 */
package app.player.state2;

/**
 * Connection error state.
 */
public final class ConnectionErrorState extends FlagState {
    public static final ConnectionErrorState INSTANCE = new ConnectionErrorState(true);
    public ConnectionErrorState(boolean flag) { super(flag); }
    /**
     * For example, new ConnectionErrorState(false) equals INSTANCE, which keeps the constant
     * hashCode consistent.
     */
    @Override public final boolean equals(Object o) { if (this == o) return true; return o instanceof ConnectionErrorState; }
    @Override public final int hashCode() { return 1194628585; }
    @Override public final String toString() { return "ConnectionError"; }
}
