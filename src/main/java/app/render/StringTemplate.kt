/*
 * Helpers for generated equals, hashCode and toString of classes with packed Long colors. One
 * folds a color's hash into a running hash; the other writes the color as text, followed by the
 * next field's label.
 */
package app.render

import app.effects.ColorValue

/** Steps of the generated equals/hashCode/toString of classes holding packed (Long) colors. */
object StringTemplate {
    /** One hashCode step: ([acc] + the color's hash) * [multiplier]. */
    @JvmStatic
    fun hashStep(acc: Int, multiplier: Int, color: Long): Int = (acc + color.hashCode()) * multiplier

    /** Appends the color as text, then [label] (the name of the next field). */
    @JvmStatic
    fun appendColor(color: Long, label: String, builder: StringBuilder) {
        builder.append(ColorValue.asString(color))
        builder.append(label)
    }
}
