package app.content;

/** An item with a display label. */
public interface LabeledItem {

    /**
     * The label is meant for display.
     */
    String getLabel();
}
