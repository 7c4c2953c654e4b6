/*
 * A payment status for an unknown error with an integer code; two instances are equal exactly when
 * their codes match, and hash and text come from that code.
 */
package app.billing;

/** An unknown error occurred with code [int]. */
public final class UnknownPaymentError extends SubscriptionPaymentStatus {
    public final int code;

    public UnknownPaymentError(int i) {
        code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and every other status subclass are rejected, so equal codes across types are not
        // equal.
        if (!(obj instanceof UnknownPaymentError)) {
            return false;
        }
        UnknownPaymentError obj1 = (UnknownPaymentError) obj;
        if (code != ((UnknownPaymentError) obj1).code) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(code);
    }

    @Override
    public final String toString() {
        return "UnknownPaymentError(code=" + code + ")";
    }
}
