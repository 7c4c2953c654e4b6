/*
 * There are only two levels, and their ordinals put WARNING below ERROR.
 */
package app.ad.error

/** How bad an ad error was: the ad or break could go on (WARNING) or was given up (ERROR). */
enum class AdErrorSeverity {
    WARNING,
    ERROR,
}
