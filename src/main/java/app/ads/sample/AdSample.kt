/*
 * Holds the measurements gathered for one ad in a single data class, with event counters, playback
 * positions, percentages, timings and error details kept next to the Ad they describe.
 */
package app.ads.sample

import app.ad.Ad
import app.ad.error.AdErrorSeverity

/**
 * Counters such as clicked, started and the quartiles default to 0, while most positions,
 * percentages and timings default to null; var fields can be set after construction, but val
 * fields change only through copy.
 */
data class AdSample(
    var adStartupTime: Long? = null,
    var clicked: Long = 0L,
    var clickPosition: Long? = null,
    val closed: Long = 0L,
    val closePosition: Long? = null,
    var completed: Long = 0L,
    var midpoint: Long? = 0L,
    val percentageInViewport: Int? = null,
    var quartile1: Long = 0L,
    var quartile3: Long = 0L,
    var skipped: Long = 0L,
    var skipPosition: Long? = null,
    var started: Long = 0L,
    val timeHovered: Long? = null,
    var timeInViewport: Long? = null,
    var timePlayed: Long? = null,
    val timeUntilHover: Long? = null,
    var adPodPosition: Int? = null,
    var exitPosition: Long? = null,
    var playPercentage: Int? = null,
    var skipPercentage: Int? = null,
    var clickPercentage: Int? = null,
    val closePercentage: Int? = null,
    var errorPosition: Long? = null,
    var errorPercentage: Int? = null,
    val timeToContent: Long? = null,
    val timeFromContent: Long? = null,
    val manifestDownloadTime: Long? = null,
    var errorCode: Int? = null,
    val errorData: String? = null,
    var errorMessage: String? = null,
    var errorSeverity: AdErrorSeverity? = null,
    val ad: Ad = Ad()
)
