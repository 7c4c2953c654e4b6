/*
 * Stores every argument of one MarkdownText call so the call can be made again later with nothing
 * but a Composer. invoke passes the stored values back in their original order, followed by the
 * composer, the three stored change masks each run through ChangedFlags.update, and defaultsMask.
 */
package text

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import composeflags.ChangedFlags

import markdownui.MarkdownTextKt

import theming.ColorProvider

import uitext.TextStyle

/**
 * The constructor parameters match MarkdownText's leading parameters one to one and in the same
 * order. changed, changedSecond and changedThird are the stored change masks for those parameters,
 * and defaultsMask is passed on unchanged.
 */
class TextComposable(private val text: String,
                     private val modifier: Modifier,
                     private val color: Long,
                     private val softWrap: Boolean,
                     private val overflow: Int,
                     private val selectableFlag: Boolean,
                     private val maxLines: Int?,
                     private val textStyle: TextStyle,
                     private val fontFamilyResId: Int?,
                     private val onTextLayout: (() -> Unit)?,
                     private val inlineLinks: Boolean,
                     private val colorProvider: ColorProvider,
                     private val minLines: Int,
                     private val isEllipsized: Boolean,
                     private val fontSize: Long,
                     private val letterSpacing: Long,
                     private val lineHeight: Long,
                     private val hasBackground: Boolean,
                     private val lineBreak: Int,
                     private val placeholders: ((Any?, Any?) -> Unit)?,
                     private val onClick: ((Any?) -> Unit)?,
                     private val onLongClick: ((Any?) -> Unit)?,
                     private val onSemantics: ((Any?) -> Unit)?,
                     private val changed: Int,
                     private val changedSecond: Int,
                     private val changedThird: Int,
                     private val defaultsMask: Int
) : (Composer, Int) -> Unit {
    // MarkdownText receives the stored masks, not changedFlags. The first mask has its lowest bit
    // set before update, so a stored changed of 4 is sent as update(5), and 5 stays 5.
    override fun invoke(composer: Composer, changedFlags: Int) {
        MarkdownTextKt.MarkdownText(text,
            modifier,
            color,
            softWrap,
            overflow,
            selectableFlag,
            maxLines,
            textStyle,
            fontFamilyResId,
            onTextLayout,
            inlineLinks,
            colorProvider,
            minLines,
            isEllipsized,
            fontSize,
            letterSpacing,
            lineHeight,
            hasBackground,
            lineBreak,
            placeholders,
            onClick,
            onLongClick,
            onSemantics,
            composer,
            ChangedFlags.update(changed or 1),
            ChangedFlags.update(changedSecond),
            ChangedFlags.update(changedThird),
            defaultsMask
        )
    }
}
