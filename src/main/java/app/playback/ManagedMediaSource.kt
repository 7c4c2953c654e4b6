/*
 * Wraps a media source so that the player sees transformed timelines and periods managed by a
 * shared period manager. prepareSource places a SourceCallbackAdapter between the wrapped source
 * and the player's caller and starts a loading-state job. releaseSource releases through that same
 * adapter and starts a state-sync job. Periods are fetched and removed under the period manager's
 * monitor, which SourceCallbackAdapter also takes briefly on the first timeline.
 */
package app.playback

import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.Allocator
import app.mediasource.SourceBuilder
import app.state.EventChannel
import kotlinx.coroutines.launch

class ManagedMediaSource(
    val wrappedSource: MediaSource,
    val periodManager: EventChannel,
    val mediaSourceListener: MediaSourceStateAggregator,
    val timelineTransform: SourceBuilder
) : MediaSource {

    override fun releaseSource(caller: MediaSource.MediaSourceCaller) {
        // Uses internalCaller because the wrapped source was prepared with it; calling this before
        // prepareSource throws UninitializedPropertyAccessException.
        wrappedSource.releaseSource(internalCaller)
        mediaSourceListener.apply {
            isReleased = true
            isStarted = true
            isPrepared = false
        }.run {
            coroutineScope.launch(block = SyncStateJob(mediaSourceListener))
        }
    }

    override fun createPeriod(
        periodId: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod {
        // Under the manager's monitor, the returned period gets this call's allocator and start
        // position. The period's next prepare call overwrites that start position again.
        synchronized(periodManager) {
            periodManager.getOrCreatePeriod(
                periodId.periodUid
            ).apply {
                allocatorHolder.b = allocator
                pendingPositionUs = startPositionUs
            }
        }
        return periodManager.getOrCreatePeriod(periodId.periodUid)
    }

    /**
     * Releases the innermost period on the manager's source rather than on the wrapped source,
     * then removes a DeferredMediaPeriod from the manager's map by its period uid. A plain period
     * is released but not removed.
     */
    override fun releasePeriod(mediaPeriod: MediaPeriod) = synchronized(periodManager) {
        periodManager.source.releasePeriod(
            when (mediaPeriod) {
                is DeferredMediaPeriod -> mediaPeriod.unwrap()
                else -> mediaPeriod
            }
        )
        if (mediaPeriod is DeferredMediaPeriod) {
            periodManager.periods.remove(mediaPeriod.periodId.periodUid)
        }
    }


    /**
     * Returns null when the wrapped source has no initial timeline; otherwise the transform's
     * result is cast to Timeline.
     */
    override fun getInitialTimeline(): Timeline? =
        wrappedSource.initialTimeline?.let(timelineTransform) as Timeline?

    override fun getMediaItem(): MediaItem = wrappedSource.mediaItem

    override fun addEventListener(
        handler: Handler,
        eventListener: MediaSourceEventListener
    ) = wrappedSource.addEventListener(handler, eventListener)

    override fun removeEventListener(eventListener: MediaSourceEventListener) =
        wrappedSource.removeEventListener(eventListener)

    override fun removeDrmEventListener(eventListener: DrmSessionEventListener) =
        wrappedSource.removeDrmEventListener(eventListener)

    override fun addDrmEventListener(
        handler: Handler,
        eventListener: DrmSessionEventListener
    ) = wrappedSource.addDrmEventListener(handler, eventListener)

    override fun maybeThrowSourceInfoRefreshError() =
        wrappedSource.maybeThrowSourceInfoRefreshError()

    override fun enable(caller: MediaSource.MediaSourceCaller) =
        wrappedSource.enable(caller)

    internal lateinit var internalCaller : SourceCallbackAdapter

    override fun prepareSource(
        caller: MediaSource.MediaSourceCaller,
        mediaTransferListener: TransferListener?,
        playerId: PlayerId
    ) {
        // Kind 0 makes the adapter transform each refreshed timeline and forward it to caller,
        // with this source as the sender.
        internalCaller = SourceCallbackAdapter(
            target = this,
            payload = caller,
            kind = 0
        )

        wrappedSource.prepareSource(internalCaller, mediaTransferListener, playerId)
        mediaSourceListener.coroutineScope.launch(
            block = LoadingStateJob(mediaSourceListener)
        )
    }

    override fun disable(caller: MediaSource.MediaSourceCaller) = wrappedSource.disable(caller)
}
