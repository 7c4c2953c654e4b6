/*
 * Builds the LinkTextView for a composable host, choosing the link color and setting id, font,
 * accessibility, line limit, selectability and link handling once at creation.
 */
package text

import android.content.Context
import android.text.method.LinkMovementMethod

import fontcompat.FontLoader

import app.effects.ColorUtils
import app.effects.ColorValue

import uitext.TextStyle

class TextViewFactory(
    private val color: Long,
    private val textStyle: TextStyle,
    private val defaultColor: Long,
    private val viewId: Int?,
    private val fontFamilyResId: Int?,
    private val importantForAccessibility: Int,
    private val maxLines: Int,
    private val selectable: Boolean,
    private val addLayoutListener: Boolean
) : (Context) -> LinkTextView {

    override fun invoke(context: Context): LinkTextView {
        // The color is chosen by precedence: color first, then textStyle's color, then
        // defaultColor, skipping any Unspecified value. With color Unspecified and a style color
        // set, the style color is used.
        val colorValue: Long = color.takeUnless { it == ColorValue.Unspecified }
            ?: textStyle.color().takeUnless { it == ColorValue.Unspecified }
            ?: defaultColor

        val textView = LinkTextView(context, null).apply {
            viewId?.let { id = it }
            fontFamilyResId?.let { typeface = FontLoader.load(this.context, it) }
            importantForAccessibility = this@TextViewFactory.importantForAccessibility
            setMaxLines(this@TextViewFactory.maxLines)
            setLinkTextColor(ColorUtils.toArgb(colorValue))
            // This goes through LinkTextView's override, so its selectable field is kept in sync.
            setTextIsSelectable(this@TextViewFactory.selectable)
            // This must come after setTextIsSelectable, because that call installs its own
            // movement method, which this line replaces. TextSetter may later clear it again.
            movementMethod = LinkMovementMethod.getInstance()
            if (addLayoutListener) {
                // The listener is constructed with this view and registered only when
                // addLayoutListener is true.
                addOnLayoutChangeListener(LayoutListener(this))
            }
        }
        return textView
    }
}
