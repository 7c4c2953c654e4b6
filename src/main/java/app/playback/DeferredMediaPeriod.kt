/*
 * Wraps a media period so that it is prepared at most once however often prepare is called,
 * holding back seek positions and callbacks until preparation ends. The first prepare starts the
 * inner period with this object as its callback. onPrepared then runs the prepared hook, notifies
 * the queued callbacks, applies the last queued position and marks the period prepared. Other
 * calls go straight to the inner period, and selectTracks reports its selections to a hook after
 * applying them.
 */
package app.playback

import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import metadata.DispatchSupplier
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class DeferredMediaPeriod(
    val mediaPeriod: MediaPeriod,
    val allocatorHolder: T2.e_2,
    val periodId: MediaSource.MediaPeriodId,
    val preparedCallback: PeriodEventHandler,
    val releaseCallback: DispatchSupplier,
    val selectionCallback: PeriodEventHandler
) : MediaPeriod, MediaPeriod.Callback {

    /**
     * Holds the latest position requested while preparation is in flight; onPrepared seeks to it
     * and clears it. Every prepare call overwrites this field, so a value set before the first
     * prepare is replaced by null.
     */
    var pendingPositionUs: Long? = null
    val lock = ReentrantLock()

    val pendingCallbacks = LastKnownLocationSource(this)

    var prepareRequested = false
    var prepared = false

    override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long =
        mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters)

    /**
     * Runs releaseCallback first, then hands the requesting period to pendingCallbacks.
     */
    override fun onContinueLoadingRequested(source: MediaPeriod) {
        releaseCallback.invoke()
        pendingCallbacks.addSource(source)
    }

    override fun getBufferedPositionUs(): Long = mediaPeriod.bufferedPositionUs

    override fun c(): Long = mediaPeriod.c()

    override fun getNextLoadPositionUs(): Long = mediaPeriod.nextLoadPositionUs

    override fun selectTracks(
        selections: Array<ExoTrackSelection?>,
        mayRetainStreamFlags: BooleanArray,
        streams: Array<SampleStream?>,
        streamResetFlags: BooleanArray,
        positionUs: Long
    ) = mediaPeriod
        .selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs)
        .also { selectionCallback(selections) }

    override fun k(positionUs: Long) {
        mediaPeriod.k(positionUs)
    }

    /**
     * Three cases run under the lock. If already prepared, it seeks at once. If prepare was
     * requested but has not finished, it stores the position for onPrepared. Otherwise it starts
     * inner preparation exactly once. The callback is registered after the lock is released in
     * every case.
     */
    override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
        this.lock.withLock {
            this.pendingPositionUs = if (this.prepared) {
                this.seekToUs(positionUs)
                null
            } else if (this.prepareRequested) {
                positionUs
            } else {
                this.lock.withLock {
                    if (!this.prepareRequested) {
                        this.prepareRequested = true
                        this.mediaPeriod.prepare(this, positionUs)
                    }
                }
                null
            }
        }

        pendingCallbacks.setCallback(callback)
    }

    override fun maybeThrowPrepareError() = mediaPeriod.maybeThrowPrepareError()

    override fun getTrackGroups(): TrackGroupArray = mediaPeriod.trackGroups

    /**
     * Taking the same lock as prepare means a concurrent prepare either queues its position before
     * this runs or sees prepared as true and seeks itself.
     */
    override fun onPrepared(sourcePeriod: MediaPeriod) {
        this.lock.withLock {
            preparedCallback(mediaPeriod)
            pendingCallbacks.notifyPrepared(sourcePeriod)

            pendingPositionUs?.run { this@DeferredMediaPeriod.seekToUs(this) }
            pendingPositionUs = null
            prepared = true
        }
    }

    override fun continueLoading(loadingInfo: LoadingInfo): Boolean =
        mediaPeriod.continueLoading(loadingInfo)

    override fun isLoading(): Boolean = mediaPeriod.isLoading

    override fun reevaluateBuffer(positionUs: Long) = mediaPeriod.reevaluateBuffer(positionUs)

    /**
     * Peels nested wrappers recursively so that the innermost period is returned, as
     * ManagedMediaSource.releasePeriod needs.
     */
    fun unwrap(): MediaPeriod = (mediaPeriod as? DeferredMediaPeriod)?.unwrap() ?: mediaPeriod

    override fun seekToUs(positionUs: Long): Long = mediaPeriod.seekToUs(positionUs)

    override fun readDiscontinuity(): Long = mediaPeriod.readDiscontinuity()
}
