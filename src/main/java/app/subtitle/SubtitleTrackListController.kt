/*
 * Keeps a source's subtitle track list and turns list changes into added, removed and changed
 * events. It builds its own scope and, in init, collects the player's active-source flow with a
 * BaseDownloadService collector. observeTrackList collects this source's trackList flow with the
 * same collector type at index 2. dispatchTrackDiff compares an incoming list with the tracks and
 * previousTracks it holds, and dispose cancels the scope.
 */
package app.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import concurrency.Analytics
import app.coroutine.NamedCoroutineScope
import disposable.Disposable
import app.subscription2.SourceEventEmitter
import player.event.SubtitleAddedEvent
import player.event.SubtitleRemovedEvent
import player.event.SubtitleTrackAddedEvent
import player.event.SubtitleTrackRemovedEvent
import player.event.SubtitleTracksChangedEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.ScopeProvider
import app.player.state3.SourceStateStore

class SubtitleTrackListController(
    coroutineScope: ScopeProvider,
    val store: SourceStateStore,
    val eventEmitter: SourceEventEmitter
) : Disposable {
    val coroutineScope: NamedCoroutineScope = Analytics.createScope(coroutineScope, null)
    var tracks: List<SubtitleTrack> = listOf()
    var previousTracks: List<SubtitleTrack> = listOf()
    var trackJob: Job? = null
    var cueJob: Job? = null

    init {
        this.coroutineScope.launch {
            store.playerStore.getPlayerState().activeSource.flow.collect(BaseDownloadService(this@SubtitleTrackListController, 0))
        }
    }

    fun dispatchTrackDiff(list: List<SubtitleTrack>) {
        // The old side is both stored lists joined, so a track counts as known if it is in either
        // one.
        val knownTracks: List<SubtitleTrack> = tracks + previousTracks
        // Tracks whose j is true are left out of both sides, so they never produce events.
        val oldTracks = knownTracks.filter { !it.j }
        val newTracks = list.filter { !it.j }

        // Tracks only in the old list were removed, tracks only in the new list were added
        val removedTracks = oldTracks - newTracks
        // Minus removes every element equal to one in the other list. With old [A, B] and new [B,
        // C], A is removed and C is added.
        val addedTracks = newTracks - oldTracks

        // All SubtitleTrackRemovedEvents go out before any SubtitleRemovedEvent, and removals come
        // before additions.
        removedTracks.forEach {
            eventEmitter.emit(SubtitleTrackRemovedEvent(it))
        }
        removedTracks.forEach {
            eventEmitter.emit(SubtitleRemovedEvent(it))
        }

        addedTracks.forEach {
            eventEmitter.emit(SubtitleTrackAddedEvent(it))
        }
        addedTracks.forEach {
            eventEmitter.emit(SubtitleAddedEvent(it))
        }

        // Sent last, and only when something changed; an identical list emits nothing.
        if (removedTracks.isNotEmpty() || addedTracks.isNotEmpty()) {
            eventEmitter.emit(SubtitleTracksChangedEvent(oldTracks, newTracks))
        }
    }

    suspend fun observeTrackList() {
        val flow = store.getSourceState().trackList.flow
        // Suspends while the flow keeps emitting.
        flow.collect(BaseDownloadService(this, 2))
    }

    override fun dispose() {
        coroutineScope.cancel(null)
    }
}
