/*
 * Immutable pair of an arbitrary value and an int kind tag.
 */
package app.analytics.session;

public final class TaggedItem {
    public final int kind;
    public final Object value;

    public TaggedItem(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
