/*
 * A payment status carrying one integer code; equality, hash and text all depend on that code
 * alone, so two instances with the same code are interchangeable.
 */
package app.billing;

/** A network-related error occurred with code [int]. */
public final class NetworkPaymentError extends SubscriptionPaymentStatus {
    public final int code;

    public NetworkPaymentError(int i) {
        code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check rejects null and every other status subclass, so a PaymentFailed
        // with the same code is never equal.
        if (!(obj instanceof NetworkPaymentError)) {
            return false;
        }
        NetworkPaymentError obj1 = (NetworkPaymentError) obj;
        if (code != ((NetworkPaymentError) obj1).code) {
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
        return "NetworkPaymentError(code=" + code + ")";
    }
}
