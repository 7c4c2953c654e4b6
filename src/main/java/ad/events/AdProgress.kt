/*
 * Holds one playback progress report for an ad, where the previous playback time may be null.
 */
package ad.events

import ad.model.Ad

data class AdProgress(
    override val ad: Ad,
    val lastPlaybackTime: Double?,
    val playbackTime: Double,
    val duration: Double
): AdEvent2 {
    /**
     * The text is labelled Progress, not AdProgress.
     */
    override fun toString(): String =
        "Progress(ad=$ad, lastPlaybackTime=$lastPlaybackTime, playbackTime=$playbackTime, duration=$duration)"
}
