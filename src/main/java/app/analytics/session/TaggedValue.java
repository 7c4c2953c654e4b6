/*
 * Immutable holder pairing any value with an int kind that tags it.
 */
package app.analytics.session;

public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
