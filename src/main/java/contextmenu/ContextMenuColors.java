/*
 * An immutable value that holds the five packed color longs a context menu uses: one for the
 * background and one each for enabled and disabled text and icons. equals compares the fields one
 * by one through ColorValue.areEqual and stops at the first mismatch. hashCode folds the same five
 * fields with multiplier 31, and toString prints each as a name=value pair.
 */
package contextmenu;

import app.effects.ColorValue;
import app.render.StringTemplate;

public final class ContextMenuColors {
    public final long backgroundColor;
    public final long disabledIconColor;
    public final long disabledTextColor;
    public final long iconColor;
    public final long textColor;

    /**
     * The parameter order (background, text, icon, disabled text, disabled icon) differs from the
     * order the fields are declared in, so positional callers must follow the constructor, not the
     * field list.
     */
    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ContextMenuColors)) {
            return false;
        }
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        if (!ColorValue.areEqual(this.backgroundColor, contextMenuColors.backgroundColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.textColor, contextMenuColors.textColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.iconColor, contextMenuColors.iconColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.disabledTextColor, contextMenuColors.disabledTextColor)) {
            return false;
        }
        // The last comparison decides the result directly: true only when all five colors matched.
        if (ColorValue.areEqual(this.disabledIconColor, contextMenuColors.disabledIconColor)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = ColorValue.stable;
        // Starts from backgroundColor's hash times 31, then feeds textColor, iconColor and
        // disabledTextColor through hashStep in that order, and adds disabledIconColor's hash last
        // without multiplying it.
        return Long.hashCode(this.disabledIconColor) + StringTemplate.hashStep(StringTemplate.hashStep(StringTemplate.hashStep(Long.hashCode(this.backgroundColor) * 31, 31, this.textColor), 31, this.iconColor), 31, this.disabledTextColor);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=");
        // Each appendColor call is given one color together with the label of the field after it,
        // so the final color is appended by hand before the closing parenthesis.
        StringTemplate.appendColor(this.backgroundColor, ", textColor=", builder);
        StringTemplate.appendColor(this.textColor, ", iconColor=", builder);
        StringTemplate.appendColor(this.iconColor, ", disabledTextColor=", builder);
        StringTemplate.appendColor(this.disabledTextColor, ", disabledIconColor=", builder);
        builder.append(ColorValue.asString(this.disabledIconColor));
        builder.append(')');
        return builder.toString();
    }
}
