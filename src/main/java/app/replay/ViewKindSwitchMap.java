/*
 * Maps ViewKind ordinals to switch labels: ordinal slots 0, 3, 1 and 2 receive labels 1, 2, 3 and
 * 4. A NoSuchFieldError at any step is caught and leaves that slot at 0, which matches no label.
 */
package app.replay;

public abstract class ViewKindSwitchMap {
    public static final int[] $SwitchMap$app$replay$ViewKind;

    static {
        int[] mapping = new int[ViewKind.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewKind kind = ViewKind.VIEW_GROUP;
            mapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ViewKind kind = ViewKind.VIEW_GROUP;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ViewKind kind = ViewKind.VIEW_GROUP;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$replay$ViewKind = mapping;
    }
}
