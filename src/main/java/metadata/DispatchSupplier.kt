/*
 * Wraps a target object and a numeric kind in a no-argument function that returns a different
 * value for each kind from 0 through 14. Any other kind returns the target unchanged. The target
 * is cast to the type its kind expects each time the function is invoked, so creator and kind must
 * agree. MetadataEmitter uses kind 0 as a deferred reader of the current playback time.
 */
package metadata

import adcontent.AdDurationReplacer
import ads.progressive.ProgressiveAdPlayer
import adtracking.AdTracker
import ads.AdViewHolder
import android.content.Context
import android.provider.Settings
import device.DeviceContext
import dispatch.PlaybackDispatcherProvider
import player.event.InfoMessageEvent
import holder.ObjectHolder
import java.io.File
import kotlinx.coroutines.launch
import app.offline2.DownloadCacheProvider
import offlinepaths.contentFolder
import app.offline3.OfflineDrmLicenseTask
import period.PeriodTracker
import period.PreviousSourceResolver
import platform.DisplaySizeProvider
import tracking.Resolution
import app.playback3.DefaultSource
import app.audio.track.AudioTrackIdStorage

/**
 * The constructor does not check that target and kind match; a wrong pair fails with a
 * ClassCastException only when invoked.
 */
class DispatchSupplier(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            // The result is widened to Double; toMetadataInfo reads it back through Number.
            0 -> return (target as MetadataEmitter).store.playbackState.currentTime.state.value.toDouble()
            1 -> {
                val resolver = target as PreviousSourceResolver
                // Id of the source that comes right before this one in the playlist
                val previousSourceId = resolver.store.playbackState.playlist.state.value
                    .zipWithNext { current, next -> if (next == resolver.sourceId) current else null }
                    .firstOrNull { it != null }
                if (previousSourceId == null) {
                    return null
                }
                // Only a DefaultSource is accepted here, and a source without a player throws
                // instead of returning null.
                val player = (resolver.sourceProvider.getSourceById(previousSourceId) as DefaultSource).player
                    ?: throw IllegalStateException("The source is not attached to any player")
                return player.session.snapshot()
            }
            2 -> {
                val tracker = (target as ObjectHolder).value as PeriodTracker
                // The refresh runs later in the tracker's own scope; Unit is returned before it
                // finishes.
                tracker.scope.launch { tracker.refresh() }
                return Unit
            }
            3 -> {
                val emitter = (target as AdDurationReplacer).eventEmitter
                emitter.emit(InfoMessageEvent("Applied ad content duration replacement."))
                return Unit
            }
            4 -> return (target as Array<*>).iterator()
            5 -> return (target as List<*>).iterator()
            6 -> return app.ui.compose.I_2.L(target as Q6.g_2)
            // Reads the android_id secure setting through the context's content resolver.
            7 -> return Settings.Secure.getString(((target as DeviceContext).context as Context).contentResolver, "android_id")
            8 -> {
                val emitter = (target as ProgressiveAdPlayer).eventEmitter
                emitter.emit(InfoMessageEvent("Applied ad content duration replacement."))
                return Unit
            }
            9 -> {
                val task = target as OfflineDrmLicenseTask
                // The download cache lives in a "data" subfolder of the content's folder.
                val dataFolder = File(contentFolder(task.offlineContent), "data")
                return DownloadCacheProvider.getCache(task.databaseProvider, dataFolder)
            }
            10 -> return (target as AdTracker).currentAd
            // True only while a view group is attached.
            11 -> return (target as AdViewHolder).viewGroup != null
            12 -> {
                val provider = target as PlaybackDispatcherProvider
                val factory = provider.dispatcherFactory
                val looper = provider.playerComponents.exoPlayer.player.playbackLooper
                // The dispatcher is bound to the player's playback looper, so its work runs on
                // that thread.
                return factory.create(looper, "ExoPlayer playback thread dispatcher")
            }
            // Post-increment: with nextId at 5 this returns "5" and leaves 6 for the next call.
            13 -> return (target as AudioTrackIdStorage).nextId++.toString()
            14 -> {
                val point = q2.z_2.y((target as DisplaySizeProvider).context)
                // The point's x and y become the resolution's first and second values.
                return Resolution(point.x, point.y)
            }
            else -> return target
        }
    }
}
