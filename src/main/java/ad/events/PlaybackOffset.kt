/*
 * Models the two VAST offset forms as a closed set, so a when over them needs no else.
 */
package ad.events

/**
 * A VAST progress offset: a time into the ad in seconds, or a percentage of its duration.
 */
sealed class PlaybackOffset {
    data class Time(val seconds: Double) : PlaybackOffset()

    data class Percentage(val percent: Double) : PlaybackOffset()
}
