/*
 * Resolves source IDs, stored as the tag of a media item's local configuration, to and from
 * timeline windows and periods. Index lookups check bounds and return null when out of range.
 * Source lookups scan windows in order through findWindowIndexBySource, which findWindowBySource,
 * requireWindowBySource and getSourceManifest build on. sourceIdForPeriod goes from period to its
 * window, then to the media item and its tag.
 */
package app.player.exo

import app.functions.IndexedLambda
import manifest.Manifest
import media.MediaItem
import media.Timeline
import media.TimelinePeriod
import media.TimelineWindow
import source.MediaPeriodId
import java.util.NoSuchElementException

val indexedLambda = IndexedLambda(18)

fun mediaItemSourceId(mediaItem: MediaItem): String {
    // Throws when the local configuration or its tag is null, so any caller that reaches an
    // untagged window fails here instead of getting null.
    return mediaItem.localConfiguration?.tag ?: throw NullPointerException("MediaItem has no source ID attached as a tag")
}

fun sourceIdForPeriod(timeline: Timeline, mediaPeriodId: MediaPeriodId): String? {
    val period = findPeriod(timeline, mediaPeriodId.periodUid) ?: return null
    val window = getWindowAt(timeline, period.windowIndex)
    return window?.mediaItem?.let { mediaItemSourceId(it) }
}

fun findPeriod(timeline: Timeline, periodUid: Any): TimelinePeriod? {
    val indexOfPeriod = timeline.getIndexOfPeriod(periodUid)
    // An unknown UID gives a negative index, so -1 returns null here before getPeriod is ever
    // reached.
    if (indexOfPeriod < 0 || indexOfPeriod >= timeline.getPeriodCount()) {
        return null
    }
    return timeline.getPeriod(indexOfPeriod, TimelinePeriod(), false)
}

fun getSourceManifest(timeline: Timeline, sourceId: String): Manifest? {
    return requireWindowBySource(timeline, sourceId).manifest as? Manifest
}

fun getWindowAt(timeline: Timeline, i: Int): TimelineWindow? {
    if (i < 0 || i >= timeline.getWindowCount()) {
        return null
    }
    val window: TimelineWindow = timeline.getWindow(i, TimelineWindow(), 0L)
    return window
}

fun findWindowIndexBySource(timeline: Timeline, str: String): Pair<Int, TimelineWindow>? {
    // One window instance is reused for every index.
    val window = TimelineWindow()
    // When IDs repeat, the first matching window wins; an earlier window with no tag throws before
    // a later match is reached.
    for (i in 0 until timeline.getWindowCount()) {
        timeline.populateWindow(i, window)
        val mediaItem: MediaItem = window.mediaItem
        if (mediaItemSourceId(mediaItem) == str) {
            return Pair(i, window)
        }
    }
    return null
}

fun isWindowDynamic(window: TimelineWindow): Boolean {
    // A window counts as dynamic if it is flagged so, or if it is live and has no manifest.
    return window.isDynamic || (window.manifest == null && window.isLive())
}

fun requireWindowBySource(timeline: Timeline, sourceId: String): TimelineWindow {
    val windowBySource = findWindowBySource(timeline, sourceId)
    if (windowBySource != null) {
        return windowBySource
    }
    throw NoSuchElementException("No ExoPlayer window found for source with ID " + sourceId)
}

fun findWindowBySource(timeline: Timeline, source: String): TimelineWindow? {
    return findWindowIndexBySource(timeline, source)?.component2()
}
