package app.content2;

/**
 * A value paired with its label.
 */
public final class LabeledValue {
    public final int value;
    public final String label;

    /**
     * Both fields are final and stored as given; a null label is not rejected.
     */
    public LabeledValue(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
