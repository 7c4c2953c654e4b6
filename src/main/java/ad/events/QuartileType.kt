/*
 * Declares the quartiles in playback order, with Completed marking the full duration.
 */
package ad.events

/**
 * The quartiles of an ad's duration that progress tracking reports: 25%, 50%, 75% and 100%.
 */
enum class QuartileType {
    First,
    Second,
    Third,
    Completed,
}
