/*
 * Updates the ad analytics context from a timed ad event, first mapping it to an analytics ad
 * break. For an error, it writes position, percentage, code, message and severity onto the current
 * ad session and reports it with the break. For a loaded manifest, it stores the manifest duration
 * under the break id and sends VMAP breaks at once.
 */
package app.analytics

import app.ad.AdTagType
import app.data.ErrorData
import app.data.ErrorSeverityEvent
import ads2.Timed
import player.event.ErrorEvent2
import app.player.event.ManifestEvent
import player.event.PlayerEvent
import app.player2.PlayerContext
import app.session.AdSession
import app.util.Clock

/**
 * Applies an ad error ([handlerType] 0) or a loaded ad manifest (any other type) to the ad analytics context.
 */
class AnalyticsEventHandler(
    private val logSource: PlayerSource,
    private val event: Timed,
    private val delegate: PlayerEvent,
    private val handlerType: Int
) : Function1<PlayerContext, Unit> {

    override fun invoke(context: PlayerContext) {
        when (handlerType) {
            0 -> { // Ad error
                // The mapped break's ad list decides whether the session's ad belongs to it.
                val adErrorDetails = logSource.adBreakMapper.toAdBreak(event)
                val errorEvent = delegate as ErrorEvent2
                val code = errorEvent.code
                // Without a current session a fresh AdSession is filled and reported, but it is
                // never stored in the context.
                val session = context.currentSession ?: AdSession()
                val currentAdBreak = session.ad
                // The error position is only recorded when the session's ad belongs to this break.
                currentAdBreak.id?.let { targetUrl ->
                    val adsProp = adErrorDetails.ads
                    if (adsProp.any { it.id == targetUrl }) {
                        val resolvedStartTime = context.position()
                        session.errorPosition = resolvedStartTime
                        // Position comes from the context's playhead, and the percentage from
                        // Clock.elapsed applied to that position and the ad's duration.
                        val elapsedTime = Clock.elapsed(resolvedStartTime, currentAdBreak.duration)
                        session.errorPercentage = elapsedTime
                    }
                }

                // A null message is reported as an empty string.
                val failureReason = errorEvent.message ?: ""
                val severity = ErrorSeverityEvent(code, failureReason, ErrorData())
                val severityAlternative = ErrorSeverityEvent(
                    severity.code,
                    severity.message,
                    severity.data,
                    severity.details,
                    severity.severity
                )
                // Only code, message and severity of the copy reach the session.
                session.errorCode = severityAlternative.code
                session.errorMessage = severityAlternative.message
                session.errorSeverity = severityAlternative.severity

                // When no error position was set, the error is reported at playhead 0.
                val playhead = session.errorPosition ?: 0L
                context.reportAdError(adErrorDetails, session, playhead)
            }
            else -> { // Ad manifest loaded
                val adBreakFromEvent = logSource.adBreakMapper.toAdBreak(event)
                val totalAdDurationFromEvent = (delegate as ManifestEvent).duration
                // A later manifest for the same break id overwrites the stored duration.
                context.manifestDurations[adBreakFromEvent.id] = totalAdDurationFromEvent
                // Only VMAP breaks are sent here, with null as the second argument.
                if (adBreakFromEvent.tagType == AdTagType.VMAP) {
                    context.sendManifest(adBreakFromEvent, null)
                }
            }
        }
    }
}
