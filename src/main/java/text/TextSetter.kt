/*
 * Styles a LinkTextView from a TextStyle and then renders markdown into it. It applies color,
 * size, line height, strike-through, alignment and typeface, then feeds the text to LineParser one
 * line at a time. After that it closes the blocks, parses inlines, runs the post visitors and
 * walks the tree with TreeHandler to collect spans. Plugin hooks run in a fixed order:
 * beforeRender, afterVisit, onSpansCreated, setText, then onPreSetText. The optional onLaidOut
 * callback is posted and maxLines is set at the very end.
 */
package text

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity

import fontresolve.ColorBox

import holders.ValuePair

import markdown.MarkdownConfig
import markdown.MarkdownRenderer
import markdown.SpanBuilder
import markdown.SpanEntry
import markdown.SpannableText

import mdcore.TreeHandler
import mdinline.InlineFactory
import mdnodes.DocumentNode
import mdparser.InlineReader
import mdparser.LineParser
import mdpost.BlockReader
import mdvisit.PostVisitor

import registry.NodeRegistry

import spacing.BlockSpacer

import tasks.PostedWebViewLoad
import tasks.PropsHolder

import textcompat.TextViewHelper

import textlayout.TextAlignment
import textlayout.TextDecorations

import typefacecompat.TypefaceHelper

import app.effects.ColorUtils
import app.effects.ColorValue

import uifont.DefaultTextFieldStyle
import uifont.FontSlant

import uitext.TextStyle

import units.TextUnits

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections

class TextSetter(
    private val textSpec: MarkdownRenderer,
    private val text: String?,
    private val disableLinks: Boolean,
    private val onLaidOut: ((LinkTextView) -> Unit)?,
    private val maxLines: Int,
    private val textStyle: TextStyle,
    private val defaultColor: Long
) : (LinkTextView) -> Unit {

    override fun invoke(p1: LinkTextView) {
        val input = text
        p1.apply {
            val style = textStyle
            // The style's own color wins unless it is Unspecified, in which case defaultColor is
            // used. A style with no color therefore gets defaultColor.
            val color = style.color().takeUnless { it == ColorValue.Unspecified } ?: defaultColor
            setTextColor(ColorUtils.toArgb(color))

            val textMorsel = style.spanStyle
            // The font size is always read as sp, whatever unit the TextStyle carries.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUnits.value(textMorsel.fontSize))
            val paragraphMorsel = style.paragraphStyle
            val lineHeight = paragraphMorsel.lineHeight
            if ((lineHeight and 0xff00000000L) == 4294967296L) {    // line height given in sp
                // The value is converted to pixels with the current display metrics and truncated
                // by toInt. For example, 20sp at a scale of 2.0 gives 40 px.
                val lineHeightPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    TextUnits.value(lineHeight),
                    context.resources.displayMetrics
                ).toInt()
                TextViewHelper.setLineHeight(this, lineHeightPx)
            }

            if (textMorsel.textDecoration == TextDecorations.LineThrough) {
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }

            val alignment = paragraphMorsel.textAlign
            // Alignment values 1 or 5 give START, 2 or 6 give END, and 3 gives CENTER_HORIZONTAL.
            // Every other value, including 4, falls back to START.
            val horizontalAlignment = when {
                TextAlignment.matches(alignment, 1) || TextAlignment.matches(alignment, 5) ->
                    Gravity.START

                TextAlignment.matches(alignment, 2) || TextAlignment.matches(alignment, 6) ->
                    Gravity.END

                TextAlignment.matches(alignment, 3) ->
                    Gravity.CENTER_HORIZONTAL

                else -> Gravity.START
            }
            gravity = horizontalAlignment

            if (Build.VERSION.SDK_INT >= 29) {
                // Value 4 also gets inter-word justification, but only on API 29 and later; older
                // devices keep plain START.
                if (TextAlignment.matches(alignment, 4)) {
                    justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }

            val fontStyle = textMorsel.fontStyle
            val fontWeight = textMorsel.fontWeight
            val fontFamily = textMorsel.fontFamily

            // A typeface is resolved only when a font family is given. A missing weight defaults
            // to Normal, a missing slant to 0 and a missing synthesis to 1.
            if (fontFamily != null) {
                val typefaceResolver = ColorBox.resolverFor(context)
                val weight = fontWeight ?: DefaultTextFieldStyle.Normal
                val slant = fontStyle?.value ?: 0
                val synthesis = textMorsel.fontSynthesis?.value ?: 1

                typeface = typefaceResolver.resolve(fontFamily, weight, slant, synthesis).value as Typeface
            }

            if (fontStyle != null)
                // A slant matching 1 makes the current typeface italic, and any other slant sets
                // NORMAL.
                setTypeface(typeface, if (FontSlant.matches(fontStyle.value, 1)) Typeface.ITALIC else Typeface.NORMAL)

            if (fontWeight != null) {
                // From API 28 the exact numeric weight is applied. Below that, only Bold,
                // ExtraBold and Black become BOLD, so a weight such as SemiBold ends up NORMAL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = TypefaceHelper.withWeight(typeface, fontWeight.weight)
                } else {
                    val shouldBeBold = fontWeight == DefaultTextFieldStyle.Black ||
                            fontWeight == DefaultTextFieldStyle.ExtraBold ||
                            fontWeight == DefaultTextFieldStyle.Bold

                    setTypeface(typeface, if (shouldBeBold) Typeface.BOLD else Typeface.NORMAL)
                }
            }

            val spanStyles = textSpec.plugins
            val spans = textSpec.parser
            // A null text throws here, after all the styling above has already been applied to the
            // view.
            if (input == null) {
                throw NullPointerException("input must not be null")
            }
            val markdown = LineParser(
                spans.blockFactories as ArrayList<*>,
                spans.inlineFactory as InlineFactory,
                spans.delimiterList as ArrayList<*>
            )

            // The input is split at '\n', '\r' or a "\r\n" pair, and each line goes to parseLine.
            // For "a\r\nb", the search finds '\r' at 1, "a" is parsed and the position moves to 2.
            // The pair check then moves it to 3, and "b" is parsed as the last line.
            var currentPlaceHolderPos = 0
            while (true) {
                var holderStartIndex = -1
                for (i in currentPlaceHolderPos until input.length) {
                    val char = input[i]
                    if (char == '\n' || char == '\r') {
                        holderStartIndex = i
                        break
                    }
                }
                if (holderStartIndex == -1) {
                    if (input.isNotEmpty()) {
                        // Empty input parses no line at all. With a trailing newline, as in "a\n",
                        // the position reaches the length, so no empty final line is parsed.
                        if (currentPlaceHolderPos == 0 || currentPlaceHolderPos < input.length) {
                            markdown.parseLine(input.substring(currentPlaceHolderPos))
                        }
                    }
                    // All blocks are closed before inline parsing, because InlineReader needs the
                    // delimiters and definitions gathered during block parsing.
                    markdown.closeBlocks(markdown.openBlock)
                    val inlineContext = ValuePair(markdown.delimiters, markdown.definitions)
                    val node = InlineReader(inlineContext)
                    for (blockReader in markdown.blockParsers) {
                        (blockReader as BlockReader).parseInlines(node)
                    }
                    val rootNode = markdown.rootBlock.node as DocumentNode
                    // The post visitors change the finished tree in list order before rendering
                    // starts.
                    for (postStep in spans.output as ArrayList<*>) {
                        (postStep as PostVisitor).visit(rootNode)
                    }

                    spanStyles.forEach { it.beforeRender() }
                    val visitorParts = textSpec.visitorParts
                    val props = PropsHolder(1)
                    val nodeRegistry = visitorParts.first as NodeRegistry
                    val blockSpacer = BlockSpacer(2)
                    val spanBuilder = SpanBuilder()
                    val visitors = Collections.unmodifiableMap(nodeRegistry.visitors)
                    val config = visitorParts.second as MarkdownConfig
                    // TreeHandler gets the config, a read-only view of the registry's visitors, a
                    // fresh SpanBuilder and the spacer. After visit, its output holds the text and
                    // the queued spans.
                    val spansBuilder = TreeHandler(config, props, spanBuilder, visitors, blockSpacer)
                    spansBuilder.visit(rootNode)

                    spanStyles.forEach { it.afterVisit(spansBuilder) }
                    val builtSpans = spansBuilder.output as SpanBuilder
                    var spanned: SpannableStringBuilder = SpannableText(builtSpans.text)
                    // Spans are applied in the deque's iteration order onto a copy of the rendered
                    // text.
                    for (entry in builtSpans.spans as ArrayDeque<SpanEntry>) {
                        spanned.setSpan(entry.what, entry.start, entry.end, entry.flags)
                    }
                    // If rendering produced no text from non-empty input, the raw input is shown
                    // without spans.
                    if (TextUtils.isEmpty(spanned) && !TextUtils.isEmpty(input)) {
                        spanned = SpannableStringBuilder(input)
                    }
                    spanStyles.forEach { it.onSpansCreated(p1, spanned) }
                    setText(spanned, textSpec.bufferType)

                    spanStyles.forEach { it.onPreSetText(p1) }
                    // Clearing the movement method removes the LinkMovementMethod that
                    // TextViewFactory installed. LinkTextView.onTouchEvent still fires spans when
                    // the view is not selectable.
                    if (disableLinks) movementMethod = null
                    // onLaidOut runs later through post on the view's UI thread, not inside this
                    // call.
                    onLaidOut?.let { post(PostedWebViewLoad(13, it, p1)) }
                    // maxLines is applied after every plugin hook has run.
                    p1.maxLines = this@TextSetter.maxLines
                    return
                }
                markdown.parseLine(input.substring(currentPlaceHolderPos, holderStartIndex))
                currentPlaceHolderPos = holderStartIndex + 1
                // a "\r\n" pair ends a single line
                if (currentPlaceHolderPos < input.length && input[holderStartIndex] == '\r' && input[currentPlaceHolderPos] == '\n') {
                    currentPlaceHolderPos = holderStartIndex + 2
                }
            }
        }
    }
}
