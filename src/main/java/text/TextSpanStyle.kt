/*
 * Connects one set of optional callbacks and one color and style to the markdown plugin hooks.
 * TextSetter calls onSpansCreated just before setText and onPreSetText right after it.
 */
package text

import android.text.SpannableStringBuilder

import markdown.MarkdownConfig
import markdown.MarkdownPlugin
import markdowntheme.ThemeBuilder

import app.effects.ColorUtils
import app.effects.ColorValue

import uitext.TextStyle

import units.TextUnits

class TextSpanStyle(
    private val onSpannableBuilt: ((textView: LinkTextView, t: SpannableStringBuilder) -> Unit)?,
    private val onTextViewReady: ((textView: LinkTextView) -> Unit)?,
    private val color: Long,
    private val textStyle: TextStyle,
    private val onLinkClick: ((url: String) -> Unit)?
) : MarkdownPlugin() {
    override fun onPreSetText(textView: LinkTextView) {
        onTextViewReady?.invoke(textView)
    }

    override fun onSpansCreated(textView: LinkTextView, t: SpannableStringBuilder) {
        onSpannableBuilt?.invoke(textView, t)
    }

    /**
     * A link handler is installed only when onLinkClick is given; otherwise the config keeps
     * whatever handler it already has.
     */
    override fun applyLinkHandler(linkProperties: MarkdownConfig) {
        if (onLinkClick == null) return
        val callback = LinkClickListener(onLinkClick)
        linkProperties.linkHandler = callback
    }

    override fun applyStyle(styleProperties: ThemeBuilder) {
        // A transparent color is not converted by toArgb; the theme gets the constant 1 instead.
        if (ColorValue.same(color, ColorValue.Transparent)) {
            styleProperties.linkColor = 1
        } else {
            styleProperties.linkColor = ColorUtils.toArgb(color)
        }
        // The sp value is truncated without any pixel conversion, so 14.5sp becomes 14.
        styleProperties.textSize = TextUnits.value(textStyle.spanStyle.fontSize).toInt()
    }
}
