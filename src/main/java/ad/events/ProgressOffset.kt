/*
 * Tracking event tying a URL to a playback offset, with its text labelled Progress.
 */
package ad.events

data class ProgressOffset(
    override val url: String,
    val offset: PlaybackOffset
): TrackingEvent {
    override fun toString(): String = "Progress(url=$url, offset=$offset)"
}
