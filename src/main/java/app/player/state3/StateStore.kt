/*
 * Keeps a registry of state objects keyed by class and optional ID, and applies dispatched actions
 * to them as value updates. Registration, lookup and removal go through a fair read-write lock,
 * while dispatch takes no lock of its own and reaches states only through find, so each write is a
 * compare-and-set retry loop on the target value's flow. Dispatch routes by action type: one
 * branch forwards to the SwitchMapHolder state, player actions update the null-ID SourceLists
 * state, and source actions update the ManifestSource registered under the action's getText() ID.
 * After the action's own update, its effects are dispatched in turn.
 */
package app.player.state3

import app.player.audio.AudioTrackSelection
import app.player.seek.PlaybackStatus
import app.state.StateRegistrationException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

class StateStore : PlaybackEventSink {

    /**
     * Fair mode grants the lock roughly in arrival order, so a steady stream of readers cannot
     * keep a waiting register or remove call out indefinitely.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * Holds at most one state per class-and-ID key; only register adds entries and only remove
     * deletes them.
     */
    private val states = mutableMapOf<StateKey, State>()

    /**
     * Looks up the exact key and throws StateRegistrationException when nothing is registered,
     * e.g. get(ManifestSource::class, "a") before a ManifestSource with ID "a" was registered; the
     * class must be the one the state was registered under.
     */
    override fun <T : State> get(stateClass: KClass<T>, id: String?): T {
        lock.read {
            // Because of erasure the cast to T cannot really check the type; it is the key's
            // class, set from the state's runtime class in register, that ties the value to
            // stateClass.
            @Suppress("UNCHECKED_CAST") val state = states[StateKey(stateClass, id)] as? T
            if (state == null) {
                throw StateRegistrationException("No state for ${stateClass.simpleName} with ID $id is registered.")
            }

            return state
        }
    }

    /**
     * Same lookup as get but returns null when absent; dispatch relies on this to skip actions
     * whose target state is not registered.
     */
    override fun <T : State> find(stateClass: KClass<T>, id: String?): T? {
        lock.read {
            @Suppress("UNCHECKED_CAST") return states[StateKey(stateClass, id)] as? T
        }
    }

    /**
     * Removing a key that is not registered does nothing.
     */
    override fun <T : State> remove(stateClass: KClass<T>, id: String?) {
        lock.write {
            // The nested find takes the read lock while this thread holds the write lock, which
            // ReentrantReadWriteLock permits.
            if (find(stateClass, id) != null) {
                states.remove(StateKey(stateClass, id))
            }
        }
    }

    /**
     * Keys by the state's runtime class, so a subclass instance is found only under its own class,
     * not under its supertype.
     */
    override fun register(state: State) {
        // The ID is read before locking; null is a valid ID and is how player-level states such as
        // SourceLists are looked up.
        val id = state.id

        lock.write {
            val key = StateKey(state::class, id)
            // A second state with the same class and ID is rejected rather than replacing the
            // first.
            if (states.containsKey(key)) {
                throw StateRegistrationException(state, id)
            }

            states[key] = state
        }
    }

    /**
     * The lock is held only inside each find, so concurrent dispatches can interleave, which is
     * why every value write below is a compare-and-set loop. An AdSourceFlowHolder takes the first
     * branch even if it is also a PlayerAction or SourceAction. An action type matched by no
     * branch throws StateRegistrationException.
     */
    override fun dispatch(action: Action) {
        if (action is AdSourceFlowHolder) {
            // If no SwitchMapHolder is registered the update is skipped, but the action's effects
            // still run at the end.
            find(SwitchMapHolder::class, null)?.update(action)
        } else if (action is PlayerAction) {
            // A missing SourceLists state turns this whole block into a no-op, so the else branch
            // below only throws when the state exists.
            find(SourceLists::class, null)?.apply {
                when (action) {
                    is LogEntry -> {
                        // Removes action.sourceId from the current IDs; if another thread changed
                        // the collection between read and write, compareAndSet fails and the
                        // removal is recomputed on the fresh value.
                        sourceIds.asMutable().apply {
                            do {
                                val state = flow.value
                                val update = state - action.sourceId
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is FrameRenderedAdapter -> {
                        // Mirror of the LogEntry branch: adds action.sourceId, retrying on a
                        // concurrent change so no other thread's update is lost.
                        sourceIds.asMutable().apply {
                            do {
                                val state = flow.value
                                val update = state + action.sourceId
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is ApiSerializer -> {
                        // Precondition: the ID must already be among sourceIds, e.g. after a
                        // FrameRenderedAdapter added it; otherwise IllegalArgumentException is
                        // thrown before the value or any effect is touched.
                        if (action.sourceId !in sourceIds.flow.value) {
                            throw IllegalArgumentException("Active source ID is not part of registered sources")
                        }

                        // Writes the checked source ID into the error value with the usual
                        // compare-and-set loop.
                        error.asMutable().apply {
                            do {
                                val state = flow.value
                            } while (!flow.compareAndSet(state, action.sourceId))
                        }
                    }

                    is StoreAction -> {
                        // Despite its name this holds the current status; each branch below lists
                        // which current statuses may move to the requested one.
                        val targetStatus = playbackState.flow.value
                        // An exhaustive when without else: a new PlaybackStatus value fails to
                        // compile here until its rule is added.
                        val transitionAllowed = when (action.playback) {
                            // Initial is accepted from any status, acting as a reset.
                            PlaybackStatus.Initial -> true

                            // Example: current Paused with requested Play gives true; current
                            // Playing with requested Play gives false.
                            PlaybackStatus.Play -> {
                                targetStatus == PlaybackStatus.Initial
                                        || targetStatus == PlaybackStatus.Paused
                                        || targetStatus == PlaybackStatus.Finished
                            }

                            // Playing is reachable only from Play or Stalled, so a jump from
                            // Initial straight to Playing is rejected.
                            PlaybackStatus.Playing -> {
                                targetStatus == PlaybackStatus.Play
                                        || targetStatus == PlaybackStatus.Stalled
                            }

                            // Stalled can only interrupt Play or Playing.
                            PlaybackStatus.Stalled -> {
                                targetStatus == PlaybackStatus.Play
                                        || targetStatus == PlaybackStatus.Playing
                            }

                            // Pausing is allowed from Play, Playing or Stalled, but not from
                            // Initial, Paused or Finished.
                            PlaybackStatus.Paused -> {
                                targetStatus == PlaybackStatus.Play
                                        || targetStatus == PlaybackStatus.Playing
                                        || targetStatus == PlaybackStatus.Stalled
                            }

                            // Finished only follows Play or Playing, so a stalled or paused stream
                            // cannot move to Finished directly.
                            PlaybackStatus.Finished -> {
                                targetStatus == PlaybackStatus.Play
                                        || targetStatus == PlaybackStatus.Playing
                            }
                        }

                        // Rejected transitions leave the status as it is but still reset below
                        if (transitionAllowed) {
                            // The new status replaces the old one outright, so the loop only
                            // repeats if another dispatch changed it in between.
                            playbackState.asMutablePlayerValue().apply {
                                do {
                                    val state = flow.value
                                    val update = action.playback
                                } while (!flow.compareAndSet(state, update))
                            }
                        }

                        // Checks the status after the possible update: warning is cleared unless
                        // playback ends up Paused. Example: current Initial with requested Paused
                        // is rejected, status stays Initial, so warning becomes null; current
                        // Playing with requested Paused is accepted and warning is kept.
                        if (playbackState.flow.value != PlaybackStatus.Paused) {
                            this.warning.asMutablePlayerValue().apply {
                                do {
                                    val state = flow.value
                                } while (!flow.compareAndSet(state, null))
                            }
                        }

                        Unit
                    }

                    is SeekTargetAction -> {
                        // Stores the seek target in warning, where it stays until a later
                        // StoreAction leaves the status other than Paused.
                        this.warning.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                            } while (!flow.compareAndSet(state, action.seekTarget))
                        }

                        Unit
                    }

                    is InfoAction -> {
                        info.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                            } while (!flow.compareAndSet(state, action.info))
                        }
                    }

                    is AdErrorCollector -> {
                        // Sets muted to true whatever its previous value; no branch in this method
                        // sets it back.
                        muted.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                            } while (!flow.compareAndSet(state, true))
                        }
                    }

                    is SetRemoteState -> {
                        remoteState.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                                val update = action.videoQuality
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetRemoteVolume -> {
                        remoteVolume.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                                val update = action.volumeState
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetPlaybackTime -> {
                        playbackTime.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                                val update = action.time
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is AdManager -> {
                        adBreakActive.asMutablePlayerValue().apply {
                            do {
                                val state = flow.value
                                val update = action.activeAdBreak
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    else -> throw StateRegistrationException()
                }
            }
        } else if (action is SourceAction) {
            // The action's getText() value is its source ID, e.g. sourceId for
            // SetWindowInformation, and selects which ManifestSource is updated.
            val id = action.getText()
            // Actions for a source ID with no registered ManifestSource are ignored, though their
            // effects still run.
            find(ManifestSource::class, id)?.apply {
                when (action) {
                    is SourceStateChange -> {
                        loadState.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.loadState
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetWindowInformation -> {
                        windowInformation.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.windowInformation
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetVolume -> {
                        volume.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.volume
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetPeriodSubtitleTrack -> {
                        // Adds the action's periodId-to-value pair to the current per-period
                        // collection, recomputed on each retry so concurrent updates for other
                        // periods are kept.
                        subtitleTracksByPeriod.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = state + (action.periodId to action.value)
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetSideLoadedSubtitleTracks -> {
                        sideLoadedTracks.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.tracks
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetPeriodRemoteSubtitle -> {
                        remoteSubtitleByPeriod.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                // Same per-period merge as the subtitle branch above, applied to
                                // remote subtitles.
                                val update = state + (action.periodId to action.value)
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetRemoteSubtitleTracks -> {
                        remoteSubtitleTracks.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.tracks
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetPeriodAudioTracks -> {
                        audioTracksByPeriod.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                // Same per-period merge, applied to audio track lists.
                                val update = state + (action.periodId to action.value)
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetRemoteAudioTracks -> {
                        remoteAudioTracks.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.tracks
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetRemoteVolumeSource -> {
                        // This is the source-level remoteVolume, separate from the player-level
                        // remoteVolume that SetRemoteVolume writes.
                        remoteVolume.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.volumeState
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetPeriodAudioTrack -> {
                        audioTrack.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.track
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetPeriodAudioTrackMap -> {
                        audioTrackByPeriod.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                // A null track still stores an entry for the period, paired with
                                // null; otherwise track, multichannel and preferredSort are
                                // bundled into one AudioTrackSelection. Example: track t for
                                // period p2 adds p2 paired with AudioTrackSelection(t,
                                // multichannel, preferredSort).
                                val update = state + (action.periodId to
                                        action.track?.let {
                                            AudioTrackSelection(
                                                        track = it,
                                                        multichannel = action.multichannel,
                                                        preferredSort = action.preferredSort
                                                    )
                                        })
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    is SetRemoteAudioTrack -> {
                        remoteAudioTrack.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.track
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetSubtitleTrack -> {
                        subtitleTrack.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.track
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetRemoteSelectedSubtitleTrack -> {
                        remoteSubtitleTrack.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.track
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetPlaybackItem -> {
                        item.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.value
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetRemoteVideoQuality -> {
                        // Source-level counterpart of the player-level SetRemoteState branch,
                        // which writes videoQuality into SourceLists instead.
                        remoteState.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.videoQuality
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetRemoteVolumeState -> {
                        remoteVolumeState.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.volumeState
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetAdViewState -> {
                        adViewState.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.value
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetAdBreakState -> {
                        adBreakState.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.value
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetVideoQuality -> {
                        videoQuality.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.videoQuality
                            } while (!flow.compareAndSet(state, update))
                        }
                    }

                    is SetRemotePlaybackTime -> {
                        remotePlaybackTime.asMutableSourceValue().apply {
                            do {
                                val state = flow.value
                                val update = action.value
                            } while (!flow.compareAndSet(
                                    state, update
                                )
                            )
                        }
                    }

                    else -> throw StateRegistrationException()
                }
            }
        } else {
            // Action types outside the three handled families are rejected before any state or
            // effect is touched.
            throw StateRegistrationException()
        }
        // Effects run only after the action's own update, depth-first through recursive dispatch;
        // an exception from one effect stops the effects after it.
        action.getEffects().forEach(this@StateStore::dispatch)
    }
}
