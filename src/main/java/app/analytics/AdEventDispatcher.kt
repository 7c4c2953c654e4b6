/*
 * Routes player and ad events to analytics by the integer `type` given at construction, which also
 * fixes how `holder`, `data` and the `invoke` argument are cast. Types 0 to 2 update ad tracking
 * in a `PlayerContext`. Type 2 opens an ad break, resetting the ad index and stamping the break
 * start. Type 0 then opens a session per linear ad, and type 1 flags quartiles on that session, so
 * breaks must be dispatched before their ads. Types 3 to 5 report errors and subtitle changes,
 * type 6 warns about metadata set without analytics, and any other type forwards an event while
 * the source is not ready.
 */
package app.analytics

import android.os.SystemClock
import android.util.Log
import app.ad.Ad
import app.ad.AdQuartileKind
import app.data.ErrorSeverityEvent
import app.data.SubtitleDto
import app.error.ErrorReporter
import app.errorcode.ErrorCode3
import app.event.PlayerEventEmitter
import app.logging.LogLevel
import app.playback3.DefaultSource
import app.player.PlayerEventRelay
import ads2.AdMedia
import app.player.ad.PlayerAdBreak
import app.player.event.ForwardedEvent
import player.event.PlayerWarning
import app.player.event.QuartileEvent
import app.player2.PlayerContext
import app.session.AdSession
import app.severity.ErrorSeverity
import app.source.AnalyticsSourceInfo
import app.state.AdEventReporter
import app.state.PlayerStateMachine
import app.state.SubtitleChange
import app.util.DebugFlags
import com.bitmovin.analytics.api.SourceMetadata

/**
 * Applies a player or ad event, selected by [type], to its analytics target.
 */
class AdEventDispatcher(
    private val type: Int,
    private val holder: Any,
    private val data: Any
) : Function1<Any?, Unit> {

    /**
     * Every branch casts without checking, so a `type` paired with arguments of other classes
     * fails with ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val context = value as PlayerContext
                val localAd = (holder as PlayerSource).adConverter
                val bitmovinAd = data as AdMedia

                // Map payload into our canonical [Ad] domain model.
                val analyticsAd = Ad()
                // A non-linear ad returns here before the context is touched, so it neither
                // replaces the current session nor advances `adIndex`.
                localAd.fill(analyticsAd, bitmovinAd)
                if (!analyticsAd.isLinear) {
                    return
                }

                // Resolve or replace the tracking session for this ad.
                context.playedTime = null
                // The previous session and its played time are dropped before the new session
                // exists; played time restarts at 0 once the session is installed.
                context.currentSession = null
                val session = AdSession(analyticsAd)
                // Startup time is the milliseconds since the break began, e.g. break start 10000
                // and now 10750 gives 750; it stays null when no break start was recorded.
                val elapsed = context.breakStartTime?.let { SystemClock.elapsedRealtime() - it }
                session.adStartupTime = elapsed
                context.currentSession = session
                // Progress flags are longs, 1 for reached and 0 for not, and a new session starts
                // as started but neither skipped nor completed.
                session.started = 1L
                session.skipped = 0L
                session.completed = 0L
                val index = context.adIndex // Position of this ad within the break.
                session.adPosition = index
                context.adStartTime = SystemClock.elapsedRealtime()
                context.isPlaying = true
                context.playedTime = 0L
                // The first ad after a break opens takes position 0 and leaves 1 for the next ad.
                context.adIndex = index + 1
                return
            }
            1 -> {
                val context = value as PlayerContext
                val q = (data as QuartileEvent).quartile
                // Quartiles are matched by ordinal; any ordinal past 2 throws
                // NoWhenBranchMatchedException, so only these three kinds are accepted.
                val quartile = when (q.ordinal) {
                    0 -> AdQuartileKind.FIRST_QUARTILE
                    1 -> AdQuartileKind.MIDPOINT
                    2 -> AdQuartileKind.THIRD_QUARTILE
                    else -> throw NoWhenBranchMatchedException()
                }

                // We have an active session.
                context.currentSession?.let { s ->
                    // Mark this quartile reached.
                    if (quartile == AdQuartileKind.FIRST_QUARTILE) {
                        s.quartile1 = 1L
                    } else if (quartile == AdQuartileKind.MIDPOINT) {
                        s.midpoint = 1L
                    } else if (quartile == AdQuartileKind.THIRD_QUARTILE) {
                        s.quartile3 = 1L
                    }
                }
                // With no current session the quartile is silently ignored.
                return
            }
            2 -> {
                val context = value as PlayerContext
                val mapper = (holder as PlayerSource).adBreakMapper
                val adBreak = data as PlayerAdBreak

                // Convert the player's ad break to the analytics model.
                val analyticsAdBreak = mapper.toAdBreak(adBreak)
                // Resetting the index gives the break's first ad position 0, and the start time
                // stamped below is the base for each ad's startup time in type 0.
                context.adIndex = 0
                context.adBreak = analyticsAdBreak
                context.breakStartTime = SystemClock.elapsedRealtime()
                return
            }
            3 -> {
                val err = value as ErrorReporter
                // The collector's impression id is handed to the reporter as the first argument of
                // the report.
                val history = (holder as AdEventReporter).collector.impressionId()
                val detail = data as ErrorSeverityEvent?
                val code = detail?.code
                val message = detail?.message
                val cause = detail?.data
                // A null event reports null code, message and cause, and a missing severity
                // defaults to CRITICAL.
                val severity = detail?.severity ?: ErrorSeverity.CRITICAL
                err.report(history, code, message, cause, severity)
                return
            }
            4 -> {
                val reporter = value as AdEventReporter
                // This branch only hands the state machine and the optional error on to the
                // reporter.
                reporter.onError(holder as PlayerStateMachine, data as ErrorSeverityEvent?)
                return
            }
            5 -> {
                val reporter = value as AdEventReporter
                val subtitle = (data as SubtitleChange).value as SubtitleDto?
                val st = holder as PlayerStateMachine
                val collector = reporter.collector

                // The entry is built on every call but written to the log only when the debug
                // level is DEBUG.
                val entry = String.format("onSubtitleChange %s", collector.impressionId())
                if (DebugFlags.logLevel == LogLevel.DEBUG) {
                    Log.d("j7.a", entry)
                }

                reporter.eventDataFactory.create().let { h ->
                    h.state = st.currentState.name as String
                    // The event records the state at the change with a duration of 0.
                    h.duration = 0L

                    // With a null subtitle, the language and enabled fields keep whatever the
                    // factory set.
                    subtitle?.let { event ->
                        h.subtitleLanguage = event.language
                        h.subtitleEnabled = event.enabled
                    }

                    h.videoTimeStart = st.videoTimeStart
                    h.videoTimeEnd = st.videoTimeEnd
                    // The event carries the state machine's video time range, so that range must
                    // be current before this branch runs.
                    collector.send(h)
                }
                return
            }
            6 -> {
                val source = holder as AnalyticsSourceInfo
                if (source.analytics == null) {
                    // Metadata is compared to a default-built SourceMetadata, so the warning fires
                    // only when analytics is absent and the metadata differs from the defaults by
                    // equals.
                    val tmp = SourceMetadata()
                    if (source.metadata != tmp) {
                        (data as PlayerEventEmitter).emitWarning(PlayerWarning(ErrorCode3.IncorrectApiUsage, "Source has analytics metadata but the player was created without analytics. No analytics events will be sent."))
                    }
                }
                return
            }
            else -> {
                val oe = value as ForwardedEvent
                val nc = holder as DefaultSource
                // Events pass to the relay's emitter only while the source is not ready; once it
                // is ready they are dropped here.
                if (!nc.isReady()) {
                    (data as PlayerEventRelay).emitter.emit(oe)
                }
                return
            }
        }
    }
}
