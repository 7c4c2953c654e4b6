/*
 * Keeps a download manager's pause or resume choice across restarts and counts some finished
 * downloads. The constructor loads a session store from three files, restores the stored choice by
 * calling pause or resume, and then adds itself to e. pause and resume set state to a pending
 * value and call i. The callbacks b and c clear that value and persist Suspended or Resumable. c
 * also counts downloads whose b equals 3 and writes that count to two stores, while f hands out
 * one requirements watcher shared through the companion provider.
 */
package app.download

import J2.c_2
import J2.j_2
import J2.l
import J2.n_2
import android.content.Context
import android.util.Log
import androidx.dynamicanimation.animation.h_2
import androidx.media3.exoplayer.scheduler.Requirements
import app.requirements.RequirementsProvider
import app.session.DownloadSessionStore
import app.storage.StateStore
import app.storage.StoredState
import com.bitmovin.player.core.offline.k_2
import com.bitmovin.player.offline.service.BitmovinDownloadService
import java.io.File
import java.io.IOException

class DownloadManager(
    context: Context,
    callbacks: OfflineManagerCallback,
    downloaderFactory: DownloaderFactory,
    trackFile: File,
    stateFile: File,
    storeFile: File
) : n_2(context,  callbacks, downloaderFactory), l {
    /**
     * Starts at None; Paused and Resumed mark a pause or resume that has already called i but
     * whose callback (b or c) has not yet arrived.
     */
    var state: ManagerState = ManagerState.None
    val listeners = HashSet<Any>()
    /**
     * name holds the persisted StoredState; third, fourth and fifth are cast to StateStore for the
     * state write and the two counter writes.
     */
    val sessionStore: DownloadSessionStore = DownloadSessionStore(trackFile, stateFile, storeFile)

    init {
        // state is still None here, so pause goes ahead only when h is false and resume only when
        // h is true; otherwise the call returns without calling i.
        if (sessionStore.name == StoredState.Suspended) {
            pause()
        } else {
            resume()
        }
        e.add(this)
    }

    companion object {
        /**
         * Both must be assigned before use: f and checkRequirements read
         * bitmovinRequirementsProvider, and reading an unset lateinit throws
         * UninitializedPropertyAccessException.
         */
        lateinit var requirementsProvider: RequirementsProvider
        lateinit var bitmovinRequirementsProvider: RequirementsProvider
    }

    override fun b(manager: DownloadManager?) {
        synchronized(state) {
            // Acts only on a pause that is still pending; if a later resume already set state back
            // to None, nothing is persisted.
            if (state == ManagerState.Paused) {
                state = ManagerState.None
                sessionStore.name = StoredState.Suspended
                // A failed write is only logged, so sessionStore.name stays Suspended in memory
                // while the file may keep the old value.
                try {
                    (sessionStore.third as StateStore).writeState(StoredState.Suspended)
                } catch (e: IOException) {
                    Log.d("Bitmovin", "Could not store download manager state")
                    e.printStackTrace()
                }
                for (listener in listeners) {
                    // Registered entries have no usable listener type and fail the cast
                    throw ClassCastException()
                }
            }
        }
    }

    override fun c(manager: DownloadManager?, download: c_2) {
        synchronized(state) {
            // Counterpart of b for a pending resume: it clears the pending value and persists
            // Resumable, with the same logging on a failed write.
            if (state == ManagerState.Resumed) {
                state = ManagerState.None
                sessionStore.name = StoredState.Resumable
                try {
                    (sessionStore.third as StateStore).writeState(StoredState.Resumable)
                } catch (e: IOException) {
                    Log.d("Bitmovin", "Could not store download manager state")
                    e.printStackTrace()
                }
                for (listener in listeners) {
                    // Registered entries have no usable listener type and fail the cast
                    throw ClassCastException()
                }
            }
        }
        // Only downloads whose b field equals 3 are counted; for example, a stored count of 4
        // becomes 5, and 5 is written to the fourth store and then to the fifth.
        if (download.b == 3) {
            synchronized(sessionStore.first) {
                // The increment and the write to the fourth store happen together under the lock
                // on sessionStore.first.
                val count = ++sessionStore.count
                try {
                    (sessionStore.fourth as StateStore).writeCount(count)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            val request = download.a
            if ("text/vtt" != request.mimeType) {
                // Maps the stream's track type to a value that is not used further
                val streamKey = request.streamKeys.firstOrNull() as? k_2
                if (streamKey != null) {
                    when (streamKey.d) {
                        1 -> 4
                        2 -> 10
                        3 -> 1
                    }
                }
            }

            synchronized(sessionStore.second) {
                try {
                    (sessionStore.fifth as StateStore).writeCount(sessionStore.count)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


    override fun f(context: Context, requirementsListener: j_2, requirements: Requirements): F8.a_2 {
        val provider = bitmovinRequirementsProvider
        // The listener is added before the lock is taken, and it is added whether a new watcher is
        // built or an existing one is returned.
        provider.activeListeners.add(requirementsListener)
        provider.lock.lock()
        try {
            var requirementsWatcher = provider.requirementsWatcher
            // Built at most once per provider while holding its lock; inside this branch the
            // current watcher is null, so the default requirements are used.
            if (requirementsWatcher == null) {
                requirementsWatcher = F8.a_2(
                    context.applicationContext,
                    provider.requirementsDispatcher,
                    provider.requirementsWatcher?.c ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS
                )
                provider.requirementsWatcher = requirementsWatcher
            }
            return requirementsWatcher
        } finally {
            provider.lock.unlock()
        }
    }

    /**
     * Calls G on each store's storage, then reloads name from the third store and count from the
     * fourth; the count read from the fifth store is not kept.
     */
    fun saveState() {
        val trackEnumStore = sessionStore.third as StateStore
        (trackEnumStore.storage as h_2).G()
        val stateEnumStore = sessionStore.fourth as StateStore
        (stateEnumStore.storage as h_2).G()
        val storeEnumStore = sessionStore.fifth as StateStore
        (storeEnumStore.storage as h_2).G()
        sessionStore.name = trackEnumStore.readState()
        sessionStore.count = stateEnumStore.readCount()
        storeEnumStore.readCount()
    }

    fun checkRequirements() {
        val provider = bitmovinRequirementsProvider
        // n is rebuilt through f, which returns the provider's shared watcher once one exists, and
        // its b() result is passed on to h.
        n = f(
            a,
            d,
            provider.requirementsWatcher?.c ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS
        )
        val meetsRequirements = n.b()
        h(n, meetsRequirements)
    }

    fun pause() {
        // None becomes Paused unless h is true, a pending resume is cancelled back to None, and a
        // pending pause returns at once; every path that does not return calls i(true).
        synchronized(state) {
            when (state) {
                ManagerState.None -> {
                    if (h) return
                    state = ManagerState.Paused
                }
                ManagerState.Resumed -> state = ManagerState.None
                ManagerState.Paused -> return
            }
            i(true)
        }
    }

    fun resume() {
        synchronized(state) {
            // Mirrors pause: None becomes Resumed only when h is true, a pending pause is
            // cancelled back to None, and a pending resume returns at once; other paths call
            // i(false).
            when (state) {
                ManagerState.None -> {
                    if (!h) return
                    state = ManagerState.Resumed
                }
                ManagerState.Resumed -> return
                ManagerState.Paused -> state = ManagerState.None
            }
            i(false)
        }
    }
}
