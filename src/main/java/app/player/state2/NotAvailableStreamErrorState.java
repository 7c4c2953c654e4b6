/*
 * Error marker whose enabled flag is true, shared as INSTANCE; any two instances are equal because
 * equals checks only the type, and hashCode is a constant.
 */
package app.player.state2;

public final class NotAvailableStreamErrorState extends FlagState {
    public static final NotAvailableStreamErrorState INSTANCE = new NotAvailableStreamErrorState(true);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotAvailableStreamErrorState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1622067087;
    }

    @Override
    public final String toString() {
        return "NotAvailableStreamError";
    }

    public NotAvailableStreamErrorState(boolean z) {
        super(z);
    }
}
