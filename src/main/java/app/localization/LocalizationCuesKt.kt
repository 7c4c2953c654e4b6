/*
 * Connects localization data to Compose and turns parsed subtitle data into timed cue output.
 * ProvideLocalization installs a localization's string overrides and layout direction for its
 * content, so the ResourceStrings lookups below it see them. parseImageCue reads the first cue of
 * a timed group as an image reference with an optional position and size, and resolves its URL
 * against the subtitle's base location. The two Subtitle extensions walk the event times from a
 * requested start time and hand each non-empty group to a consumer. When all cues are requested,
 * they wrap round to the earlier events.
 */
package app.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.net.toUri
import androidx.media3.common.C
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import app.components.Component
import app.components.ComponentFactory
import app.components.ComponentKey
import app.locale.Localization
import app.registry.ComponentRegistry
import app.thumbnails.ImageCue
import java.util.Locale

@Composable
fun ProvideLocalization(
    localization: Localization,
    content: @Composable () -> Unit
) {
    // Maps the localization's text direction onto Compose's layout direction
    val layoutDirection = when (localization.direction.ordinal) {
        // Depends on the order of the direction enum's constants: the first maps to Ltr, the
        // second to Rtl, and any other ordinal throws.
        0 -> LayoutDirection.Ltr
        1 -> LayoutDirection.Rtl
        else -> throw NoWhenBranchMatchedException()
    }

    CompositionLocalProvider(
        ResourceStrings.stringOverrides provides localization.strings,
        LocalLayoutDirection provides layoutDirection,
        content = content
    )
}

fun parseImageCue(
    cueGroup: CuesWithTiming,
    baseUrl: String
): ImageCue? {
    // first() throws if the group holds no cues, so callers must pass a non-empty group.
    val firstCueText = cueGroup.cues.first().text
    if (firstCueText.isNullOrBlank()) return null
    val cueText = firstCueText.toString()
    // Appending "" gives the destructuring a second element when there is no '#'. For example,
    // "s.jpg" yields urlPart "s.jpg" and empty params, while "s.jpg#xywh=0,90,160,90" yields
    // "s.jpg" and "xywh=0,90,160,90".
    val (urlPart, cueParams) = cueText.split("#", limit = 2) + listOf("")
    // A value of -1 marks a coordinate or size the cue text did not supply.
    var cueX = -1
    var cueY = -1
    var cueWidth = -1
    var cueHeight = -1
    if (cueParams.contains("=")) {
        val (paramKey, paramValue) = cueParams.split("=", limit = 2)
        // Each letter of the key names the value in the same position. "xywh" with "0,90,160,90"
        // sets x=0, y=90, w=160 and h=90. zip stops at the shorter side, and unknown letters or
        // non-integer values are skipped.
        val imageCueParameterKeys = paramKey.lowercase(Locale.getDefault()).toCharArray()
        val parameterValues = paramValue.split(",")
        val pairs = imageCueParameterKeys.zip(parameterValues)
        pairs.forEach { (key, value) ->
            value.toIntOrNull()?.let {
                when (key) {
                    'x' -> cueX = it
                    'y' -> cueY = it
                    'w' -> cueWidth = it
                    'h' -> cueHeight = it
                }
            }
        }
    }
    // Converts microseconds to seconds, so 1_500_000 becomes 1.5.
    val cueStart = cueGroup.startTimeUs.toDouble() / 1_000_000
    val cueEnd = cueGroup.endTimeUs.toDouble() / 1_000_000
    var cueUri = urlPart.toUri()
    // The base drops the last path segment: "a/b/track.vtt" becomes "a/b", and a relative "s.jpg"
    // resolves to "a/b/s.jpg".
    val baseUri = baseUrl.substringBeforeLast("/").toUri()
    if (!cueUri.isAbsolute) cueUri = baseUri.buildUpon().appendEncodedPath(cueUri.toString()).build()
    return ImageCue(
        start = cueStart,
        end = cueEnd,
        x = cueX,
        y = cueY,
        width = cueWidth,
        height = cueHeight,
        url = cueUri,
        raw = cueText,
    )
}

/**
 * Emits the cues of one event, lasting until the next event's time. Events with no cues, or with a
 * zero or negative gap, emit nothing.
 */
fun Subtitle.emitCue(index: Int, consumer: Consumer<CuesWithTiming>) {
    val eventTimeUs = getEventTime(index)
    val cues = getCues(eventTimeUs)
    if (cues.isEmpty()) {
        return
    }
    // The last event has no following time from which to measure a duration, so reaching it with
    // non-empty cues throws.
    if (index == eventTimeCount - 1) {
        throw IllegalStateException()
    }
    val durationUs = getEventTime(index + 1) - getEventTime(index)
    if (durationUs <= 0) {
        return
    }
    consumer.accept(
        CuesWithTiming(
            cues,
            eventTimeUs,
            durationUs
        )
    )
}

// Emits the cues from the start position onward and, if all cues are requested,
// the ones before it as well.
fun Subtitle.emitActiveCues(
    cueState: SubtitleParser.OutputOptions,
    consumer: Consumer<CuesWithTiming>,
) {
    // With the media3 contract (the first event strictly after the time, or -1), this finds the
    // first event at or after the start. With events at 0, 2 and 5 s, a start of 2 s gives index 1
    // and a start of 3 s gives index 2.
    var nextStartIndex =
        if (cueState.startTimeUs == C.TIME_UNSET) 0
        else getNextEventTimeIndex(cueState.startTimeUs)
            .let { if (it == -1) eventTimeCount else it }
            .let { if (it > 0 && getEventTime(it - 1) == cueState.startTimeUs) it - 1 else it }

    var activeClipped = false

    // A start that falls strictly between two events leaves an active cue cut by the start. The
    // part from the start up to the next event is emitted first.
    if (cueState.startTimeUs != C.TIME_UNSET) {
        val firstEventIndex = nextStartIndex
        if (firstEventIndex < eventTimeCount) {
            val cues = getCues(cueState.startTimeUs)
            // Despite its name, this holds the next event's time, and the emitted duration is that
            // time minus the start.
            val durationUs = getEventTime(firstEventIndex)

            if (
                cues.isNotEmpty() &&
                cueState.startTimeUs < durationUs
            ) {
                consumer.accept(
                    CuesWithTiming(
                        cues,
                        cueState.startTimeUs,
                        durationUs - cueState.startTimeUs,
                    )
                )

                activeClipped = true
            }
        }
    }

    // With events at 0, 2 and 5 s and a start of 3 s, the clipped part [3,5) is emitted first,
    // then event index 2 onward.
    for (eventIndex in nextStartIndex until eventTimeCount) {
        emitCue(eventIndex, consumer)
    }

    if (cueState.outputAllCues) {
        if (activeClipped) {
            // The event cut by the start is left out of the wrap-round loop, because both of its
            // halves are emitted separately.
            nextStartIndex -= 1
        }

        // Continuing the example, index 0 emits [0,2) here, and the block below then emits the
        // first half of the clipped event, [2,3).
        for (eventIndex in 0 until nextStartIndex) {
            emitCue(eventIndex, consumer)
        }

        if (activeClipped) {
            consumer.accept(
                CuesWithTiming(
                    getCues(cueState.startTimeUs),
                    getEventTime(nextStartIndex),
                    cueState.startTimeUs - getEventTime(nextStartIndex),
                )
            )
        }
    }
}

// Registered component for this key, or a newly created one
fun ComponentKey.resolveOrDefault(): Component =
    ComponentRegistry.components[this] ?: ComponentFactory.create(this)
