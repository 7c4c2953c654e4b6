/*
 * A payment status holding an integer failure code; equals, hashCode and toString are all built
 * from that single code.
 */
package app.billing;

/** A generic payment failure with code [int]. */
public final class PaymentFailed extends SubscriptionPaymentStatus {
    public final int code;

    public PaymentFailed(int i) {
        code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and every other class fail here, so equal codes in different status types still
        // compare unequal.
        if (!(obj instanceof PaymentFailed)) {
            return false;
        }
        PaymentFailed obj1 = (PaymentFailed) obj;
        if (code != ((PaymentFailed) obj1).code) {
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
        return "PaymentFailed(code=" + code + ")";
    }
}
