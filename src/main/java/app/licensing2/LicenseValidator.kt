/*
 * Counts playback sessions for licensing by posting one impression per session. Playing, AdStarted
 * and CastStopped events pass a guard on cast or playback state and then call requestCheck.
 * requestCheck sends only while the shared checkPending flag is false. PlaybackFinished and
 * PlaylistTransition clear that flag so the next session can send again. Each response runs in a
 * coroutine: a success replays stored failure timestamps, and a failure adds its timestamp to the
 * stored set.
 */
package app.licensing2

import android.content.SharedPreferences
import app.coroutine.AppCoroutineScope
import app.disposable.Disposable
import app.impression.ImpressionData
import app.keyevent.isConnectedOrConnecting
import app.player.seek.PlaybackStatus
import app.player.state3.PlayerStore
import app.playback3.HttpService
import app.playback3.LicenseKeyHolder
import app.playback3.PlayerEnvironment
import app.playback3.RequestFailure
import app.playback3.RequestSuccess
import app.serialization2.SerializationModules
import app.subscription.ui.isPlaybackActive
import app.subscription2.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scopes.createScope
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import tracking.TimeProvider

/**
 * License impression tracker. Sends a POST to the licensing server; a new
 * request is only made once the pending flag ([checkPending]) has been reset.
 *
 * On a successful POST, drains any previously-failed impression
 * timestamps from [sharedPreferences] and resends them with
 * `extended=true`. On failure, persists the timestamp so it can be
 * retried next time.
 */
internal class LicenseValidator(
    coroutineScope: AppCoroutineScope,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: PlayerEnvironment,
    private val sharedPreferences: SharedPreferences,
    private val httpService: HttpService,
    private val timeProvider: TimeProvider
) : Disposable {
    /**
     * Set only by dispose; the handlers and the success branch check it, so late responses neither
     * emit events nor replay stored timestamps.
     */
    private var disposed = false
    private val scope = createScope(coroutineScope, null)
    /**
     * Stays true from the first request until checkAfterPause clears it, so repeated Playing or
     * AdStarted events in one session send nothing; a failed post does not clear it.
     */
    private val checkPending = AtomicBoolean()

    init {
        checkPending.set(false)
        eventEmitter.addListener(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.addListener(PlayerEvent.CastStopped::class, ::onCastStopped)
        eventEmitter.addListener(PlayerEvent.AdStarted::class, ::onAdStarted)
        eventEmitter.addListener(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.addListener(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
    }

    /**
     * Playing and AdStarted share this guard: no check while a cast session is connected or
     * connecting.
     */
    private fun onPlaying(event: PlayerEvent.Playing) = checkIfNotReady(this)

    private fun onCastStopped(event: PlayerEvent.CastStopped) = checkIfStalledOrPlaying(this)

    private fun onAdStarted(event: PlayerEvent.AdStarted) = checkIfNotReady(this)

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) = checkAfterPause(this)

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) = checkAfterPause(this)

    private fun checkIfNotReady(validator: LicenseValidator) {
        if (!validator.disposed && !validator.store.state.castState.flow.value.isConnectedOrConnecting) {
            validator.requestCheck()
        }
    }

    /**
     * A request is made only if local playback is Stalled or Playing when casting stops; a paused
     * player sends nothing.
     */
    private fun checkIfStalledOrPlaying(validator: LicenseValidator) {
        if (!validator.disposed && validator.store.playbackState.state.flow.value in listOf(
                PlaybackStatus.Stalled,
                PlaybackStatus.Playing
            )
        ) {
            validator.requestCheck()
        }
    }

    /**
     * The flag is cleared even when playback is not active, so the next Playing event can start a
     * new impression.
     */
    private fun checkAfterPause(validator: LicenseValidator) {
        if (!validator.disposed) {
            validator.checkPending.set(false)
            if (validator.store.playbackState.state.flow.value.isPlaybackActive) {
                validator.requestCheck()
            }
        }
    }

    /**
     * Cancelling the scope first stops posts still in flight before the listeners are detached.
     */
    override fun dispose() {
        scope.cancel()
        eventEmitter.removeListener(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.removeListener(PlayerEvent.CastStopped::class, ::onCastStopped)
        eventEmitter.removeListener(PlayerEvent.AdStarted::class, ::onAdStarted)
        eventEmitter.removeListener(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.removeListener(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        disposed = true
    }

    /**
     * compareAndSet lets only one caller win the false-to-true switch, even across threads; a null
     * timestamp with extended=false marks a live impression.
     */
    private fun requestCheck() {
        if (checkPending.compareAndSet(false, true)) {
            sendImpression(null, false)
        }
    }

    /**
     * Called with a null timestamp for a live impression, or with a stored failure time and
     * extended=true for a replay.
     */
    private fun sendImpression(timestamp: Long?, extended: Boolean) {
        val validator = this
        // The platform field is the platform alone, or platform, colon and wrapper name when a
        // wrapper name is set, e.g. P with wrapper W gives "P:W".
        val impressionCallData = ImpressionCallData(
            validator.configService.context.applicationContext.packageName,
            validator.licenseKeyHolder.key,
            timestamp,
            validator.configService.userAgent,
            "${validator.configService.platform}${validator.configService.wrapperName?.let { ":$it" } ?: ""}",
            extended
        )
        scope.launch {
            // Any exception thrown by the post is turned into RequestFailure, so it takes the same
            // path as a failed response.
            val result = try {
                validator.httpService.post(
                    URL("https://licensing.player.example/impression"),
                    SerializationModules.json.encodeToString(
                        ImpressionCallData.serializer(),
                        impressionCallData
                    ),
                    30_000L,
                    emptyMap()
                )
            } catch (e: Throwable) {
                RequestFailure()
            }

            when (result) {
                is RequestSuccess -> {
                    if (!validator.disposed) {
                        // Only live impressions emit ImpressionEvent; replays of stored timestamps
                        // report nothing to listeners.
                        if (!impressionCallData.extended) {
                            val impressionData = ImpressionData(
                                impressionCallData.version,
                                impressionCallData.domain,
                                impressionCallData.key,
                                impressionCallData.platform
                            )
                            validator.eventEmitter.emit(PlayerEvent.ImpressionEvent(impressionData))
                        }
                        // Locking on the validator keeps this read-and-remove from interleaving
                        // with the failure branch adding a timestamp.
                        synchronized(validator) {
                            val stringSet =
                                validator.sharedPreferences.getStringSet("timestamps", HashSet())!!
                            // The stored set is removed before replaying, so each replay that
                            // fails again adds back only its own timestamp through the failure
                            // branch.
                            validator.sharedPreferences.edit().remove("timestamps").apply()
                            stringSet.forEach {
                                // Each replay launches its own coroutine; its success drains
                                // whatever has been stored again by then.
                                validator.sendImpression(it.toLong(), true)
                            }
                        }
                    }
                }

                is RequestFailure -> {
                    // A live failure stores the current time; a replay keeps its original
                    // timestamp, so repeated failures do not move it forward.
                    val longValue = if (timestamp == null || timestamp <= 0) {
                        validator.timeProvider.currentTimeMillis()
                    } else {
                        timestamp
                    }
                    synchronized(validator) {
                        val stringSet =
                            validator.sharedPreferences.getStringSet("timestamps", HashSet())!!
                        // A new set is built instead of changing the returned one, and because it
                        // is a set, a timestamp that is already present is not added a second
                        // time; commit writes the preferences synchronously.
                        val set = stringSet + longValue.toString()
                        validator.sharedPreferences.edit()
                            .putStringSet("timestamps", set).commit()
                    }
                }
            }
        }
    }
}
