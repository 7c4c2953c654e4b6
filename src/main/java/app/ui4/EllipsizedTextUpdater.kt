package app.ui4

import androidx.compose.runtime.MutableState

suspend fun EllipsizedTextUpdater(
    textState: MutableState<androidx.compose.ui.text.TextLayoutResult?>,
    fullText: String,
    ellipsizedText: MutableState<String?>,
) {
    // With no layout result yet nothing is written, so a later call can still set the text.
    val result = textState.value ?: return
    // Runs only while no text has been chosen, so the first result wins. Example: offsets 40 and
    // 60 give a cut at 50.
    if (ellipsizedText.value == null && result.lineCount > 2) {
        // Cut the text at the midpoint between the two offsets for index 2,
        // drop trailing whitespace and append an ellipsis.
        val lineStart = result.getLineStart(2)
        val lineEnd = result.getLineEnd(2, false)
        val midOffset = lineStart + (lineEnd - lineStart) / 2
        // Clamped so an offset past the end of fullText cannot make substring throw.
        val prefix = fullText.substring(0, midOffset.coerceAtMost(fullText.length))

        var i = prefix.length - 1
        while (i >= 0 && prefix[i].isWhitespace()) {
            i--
        }

        // If the prefix is all whitespace, i ends at -1 and the result is just the ellipsis.
        ellipsizedText.value = prefix.subSequence(0, i + 1).toString() + "\u2026"
    } else if (ellipsizedText.value == null) {
        ellipsizedText.value = fullText
    }
}
