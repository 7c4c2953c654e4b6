/*
 * Handles playback exceptions routed through DelegatingExoPlaybackExceptionHandler, which points
 * at this object from construction until dispose. An exception already found in the fatal error's
 * chain, or one the mapper cannot turn into a player error, is dropped early. Otherwise the
 * failing period is traced to its source id, ManifestSource and failing track, which feed a
 * RetryPlaybackContext; every exit returns a default PlaybackExceptionResult.
 */
package app.player3

import A7.LabeledItem
import Aa.matchesType
import G8.CombinedPeriodId
import G8.SinglePeriodId
import Id.PlaybackExceptionResult
import K2.PlaybackExceptionHandler
import O7.RetryPlaybackContext
import U7.Disposable
import android.util.Pair
import androidx.media3.common.Format
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import n2.Timeline
import app.player.exo.sourceIdForPeriod
import app.playback3.PlayerErrorMapper
import app.playback3.SourceProvider
import w2.ExoPlaybackException
import app.player.state3.ManifestSource
import app.player.state3.PlayerStore

class PlaybackErrorHandler(
    private val playerConfig: PlayerConfig,
    private val playerStore: PlayerStore,
    private val exoPlayerErrorTranslator: PlayerErrorMapper,
    private val sourceProvider: SourceProvider,
    private val delegatingExoPlaybackExceptionHandler: DelegatingExoPlaybackExceptionHandler,
) : Disposable, PlaybackExceptionHandler {
    init {
        delegatingExoPlaybackExceptionHandler.handler = this
    }

    override fun handlePlaybackException(
        throwable: ExoPlaybackException,
        fatalError: ExoPlaybackException?,
        timeline: Timeline,
    ): PlaybackExceptionResult {
        val currentFormat = throwable.f

        if (fatalError != null) {
            // Appending fatalError to its suppressed array gives the chain to scan; two suppressed
            // exceptions give three entries.
            val errorChain = fatalError.suppressed + fatalError
            // Already handled
            if (errorChain.any {
                // The format test reads fatalError.f, not the entry's, so only the a comparison
                // varies per entry.
                it is ExoPlaybackException &&
                    it.a == throwable.a &&
                    fatalError.f == currentFormat
            }
            ) {
                return PlaybackExceptionResult()
            }
        }

        val retryPlaybackConfig = playerConfig.j.E
        val error = exoPlayerErrorTranslator.createPlaybackError(throwable) ?: return PlaybackExceptionResult()

        // Find source for the id
        val periodId = throwable.h
        // Without a period id, the source id, sources, failedFormat and the context's source all
        // end up null.
        val failedSourceIdentifier = periodId?.let { timeline.sourceIdForPeriod(it) }
        val sources = failedSourceIdentifier?.let {
            playerStore.get(ManifestSource::class, it)
        }

        // ExoPlayer fails with the current format of the currently playing tracks.
        // We also assume that the failed tracks must be playing
        val failedFormat: LabeledItem? =
            if (sources != null && periodId != null && currentFormat != null) {
                val periodUid = periodId.a
                val failedPeriodIdentifier =
                    if (periodUid is Pair<*, *>) CombinedPeriodId(periodUid) else SinglePeriodId(periodUid)
                if (currentFormat.v != Format.NO_VALUE) {
                    // first needs some entry whose id matches the wrapper; with none it throws
                    // NoSuchElementException, which is not caught here.
                    val tracks = sources.f.a.value.toList().first { (id, _) ->
                        id matchesType failedPeriodIdentifier
                    }.second
                    // Null when no track's a equals the format's a.
                    tracks.firstOrNull { it.a == currentFormat.a }
                } else {
                    null
                }
            } else {
                null
            }

        val retryContext = RetryPlaybackContext(
            error,
            failedFormat,
            failedSourceIdentifier?.let { sourceProvider.findSourceById(it) },
        )

        // Whichever retry callback is configured, the handler answers with a fresh default result
        when (retryPlaybackConfig.retryPlaybackCallback.a) {
            16 -> {}
            else -> TweaksConfig.CREATOR
        }
        return PlaybackExceptionResult()
    }

    override fun dispose() {
        delegatingExoPlaybackExceptionHandler.handler = null
    }
}
