/*
 * Routes calls on one function-reference object to many unrelated handlers, picked by the integer
 * `kind` given at construction. Each branch casts the stored `receiver` and the argument `p` to
 * the types it expects, then updates view-model state, starts coroutines, deletes stored analytics
 * rows, or forwards player and cast events. Several kinds run identical code in pairs (0/1, 7/8,
 * 9/11, 10/12, 16/17, and 18–22 with 23–27). The receiver type must match the kind; otherwise the
 * first cast in the branch throws ClassCastException.
 */
package app.subscription2

import Nc.o_2
import androidx.lifecycle.viewModelScope
import app.analytics.actions.AnalyticsAction
import app.analytics.storage.EventDatabase
import app.analytics.tracking.EventTrackerImpl
import app.cast.events.CastDeviceEvent
import app.cast.events.CastSessionEvent
import app.common.errors.ErrorHandler
import app.common.flow.CatchingFlow
import app.container.ui.CollectContainerItems
import app.container.ui.ContainerEvent
import app.container.ui.ContainerViewModel
import app.container.ui.OnFetchFromContainer
import app.details.CollectDetails
import app.details.CombineDetailsState
import app.details.DetailsState
import app.details.DetailsViewModel
import app.details.LoadDetails
import app.flow3.FlowDispatcher
import app.media.StreamInfo
import app.player.CastSessionController
import app.player.PlayerController
import app.playback3.PlayerSource
import app.player.events.PauseEvent
import app.player.events.PlayEvent
import app.player.events.PlaybackFinishedEvent
import app.player.events.PlaybackStartedEvent
import app.player.events.SeekEvent
import app.player.events.SourceLoadedEvent
import app.player.events.StallEvent
import app.player.session.impl.PlayerSessionImpl
import app.player.source.SourceLoadHandler
import app.player.state.PlaybackStates
import app.player.stream.StreamSelector
import app.player.tracking.PlaybackTracker
import app.search.ui.OpenResult
import app.search.ui.QueryChanged
import app.search.ui.QueryCleared
import app.search.ui.ResultSelected
import app.search.ui.SearchEvent
import app.search.ui.SearchSubmitted
import app.search.ui.SearchViewModel
import app.search.ui.SubmitSearch
import app.selection.HandleSelection
import app.selection.ItemSelected
import app.selection.SelectionViewModel
import app.show.playback.AddDownload
import app.show.playback.AppendEpisodes
import app.show.playback.CollectShowStateCoroutine
import app.show.playback.EpisodeDownloadCheck
import app.show.playback.HandleEpisodesError
import app.show.playback.LoadMoreEpisodes
import app.show.playback.LogWatchTrailerEvent
import app.show.playback.PauseDownload
import app.show.playback.Reload
import app.show.playback.ScreenOpened
import app.show.playback.SelectSeason
import app.show.playback.ShowDetailEvent
import app.show.playback.ShowDetailViewModel
import app.ui.dispatch.FlowCollectorSwitch
import app.util.Analytics
import app1001.common.domain.model.Season
import com.bitmovin.player.api.source.SourceConfig
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import we.k0_2
import ze.D_2

/**
 * `kind` picks the branch in invoke. The other constructor arguments pass straight to
 * FunctionReference, which holds the receiver the branches read back.
 */
class ReferenceInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Every branch except kind 15 falls through to `return Unit`. Kind 15 returns a stream URL
     * instead.
     */
    override fun invoke(p: Any?): Any? {
        when (this.kind) {
            0 -> (this.receiver as EpisodeListAppender).onEvent(p as CastDeviceEvent)
            1 -> (this.receiver as EpisodeListAppender).onEvent(p as CastDeviceEvent)
            2 -> {
                val p = p as ContainerEvent
                val receiver = this.receiver as ContainerViewModel
                // Only OnFetchFromContainer starts a load; any other ContainerEvent is ignored
                // here.
                if (p is OnFetchFromContainer) {
                    receiver.viewModelScope.launch(
                        block = CollectContainerItems(receiver, p.container, p.offset, null)
                    )
                }
            }

            3 -> {
                val p = p as LoadDetails
                val receiver = this.receiver as DetailsViewModel
                // LoadDetails is used as a singleton, so it is matched by equality rather than by
                // type.
                if (p == LoadDetails) {
                    val state = receiver.state
                    // The compare-and-set loop retries until the write lands atomically. The old
                    // value is discarded: state always becomes Initial with the error cleared and
                    // loading on.
                    do {
                        val oldState = state.value
                    } while (!state.compareAndSet(oldState, DetailsState.Initial.copy(error = null, isLoading = true)))
                    val contentId = receiver.contentId
                    val details = receiver.repository.load(receiver.contentType, contentId)
                    // Load errors go to ErrorHandler. Collection is launched in viewModelScope, so
                    // it stops when the view model is cleared.
                    val handled = CatchingFlow(details, ErrorHandler(3, 3, null))
                    D_2(handled, CollectDetails(receiver, null), 1).launchIn(receiver.viewModelScope)
                    val first = FlowDispatcher(FlowCollectorSwitch(state, 5), 1)
                    val second = FlowDispatcher(FlowCollectorSwitch(state, 6), 2)
                    // Following kotlinx combine, nothing is emitted until all three sources have
                    // emitted at least once; after that, a change in any of them re-runs
                    // CombineDetailsState.
                    combine(
                        first,
                        second,
                        receiver.downloads,
                        CombineDetailsState(receiver, null)
                    ).launchIn(receiver.viewModelScope)
                }
            }

            4 -> {
                // Going through Number accepts both Int and Long ids; for example, 42 becomes 42L.
                val longValue = (p as Number).toLong()
                val receiver = this.receiver as EventDatabase
                // Locking on the database object keeps this delete from interleaving with other
                // code that locks the same instance.
                synchronized(receiver) {
                    receiver.remove("events", longValue)
                }
            }

            5 -> {
                // Same as kind 4, but deletes from the "identifys" table.
                val longValue = (p as Number).toLong()
                val receiver = this.receiver as EventDatabase
                synchronized(receiver) {
                    receiver.remove("identifys", longValue)
                }
            }

            6 -> {
                val longValue = (p as Number).toLong()
                val receiver = this.receiver as EventDatabase
                synchronized(receiver) {
                    // This table exists only from database version 4 on
                    if (receiver.version >= 4) {
                        receiver.remove("identify_interceptor", longValue)
                    }
                }
            }

            7 -> {
                val p = p as PlaybackFinishedEvent
                val receiver = this.receiver as PlayerController
                // A released controller ignores the event. Otherwise restartPending is set first
                // and stays true unless the player already reports a finished state. In that case
                // the flag is cleared and playback seeks to 0.0 at once.
                if (!receiver.isReleased) {
                    receiver.restartPending = true
                    if (PlaybackStates.isFinished(receiver.player.playbackState.status.state.value)) {
                        receiver.restartPending = false
                        receiver.seek(0.0, true)
                    }
                }
            }

            8 -> {
                val p = p as PlaybackFinishedEvent
                val receiver = this.receiver as PlayerController
                if (!receiver.isReleased) {
                    receiver.restartPending = true
                    if (PlaybackStates.isFinished(receiver.player.playbackState.status.state.value)) {
                        receiver.restartPending = false
                        receiver.seek(0.0, true)
                    }
                }
            }

            9 -> {
                // Starting playback resets the cast speed to 1.0.
                val p = p as PlaybackStartedEvent
                (this.receiver as CastSessionController).playbackSpeed = 1.0f
            }

            10 -> {
                val p = p as CastSessionEvent
                CastSessionController.handleEvent(this.receiver as CastSessionController, p)
            }

            11 -> {
                val p = p as PlaybackStartedEvent
                (this.receiver as CastSessionController).playbackSpeed = 1.0f
            }

            12 -> {
                val p = p as CastSessionEvent
                CastSessionController.handleEvent(this.receiver as CastSessionController, p)
            }

            13 -> {
                val p = p as ShowDetailEvent
                val receiver = this.receiver as ShowDetailViewModel
                // Reload, ScreenOpened and LoadMoreEpisodes are matched by equality. The other
                // events are matched by type and carry data such as an episode, season or trailer.
                if (p == Reload) {
                    receiver.reload()
                } else if (p is AddDownload) {
                    receiver.viewModelScope.launch(
                        block = EpisodeDownloadCheck(p.index, receiver, p.episode, null)
                    )
                } else if (p is PauseDownload) {
                    // Pausing uses only the episode id, whereas AddDownload also passes the list
                    // index.
                    receiver.downloads.pause(p.episode.id)
                } else if (p is SelectSeason) {
                    receiver.selectSeason(p.season)
                } else if (p == ScreenOpened) {
                    receiver.viewModelScope.launch(block = CollectShowStateCoroutine(receiver, null))
                } else if (p is LogWatchTrailerEvent) {
                    // The tracker is cast to EventTrackerImpl, so any other tracker type throws
                    // here.
                    val tracker = Analytics.tracker()
                    val action = AnalyticsAction(p.trailer, 20)
                    (tracker as EventTrackerImpl).track(action)
                } else if (p == LoadMoreEpisodes) {
                    val value = receiver.state.value
                    // A page is requested only when the state allows more and no load is in
                    // progress. startLoading runs before the request is built.
                    if (value.canLoadMore && !receiver.isLoading.value) {
                        receiver.startLoading()
                        val season: Season = value.season
                        val showId = season.showId
                        val containerId = season.containerId
                        val reverseOrder = value.sortOrder.reverseOrder
                        val offset = value.offset
                        // Requests the next 25 episodes from the current offset; for example, with
                        // offset 50 this asks for episodes starting at 50. The season supplies the
                        // show and container ids, and the sort order supplies the direction.
                        val episodes = receiver.episodesRepository.getEpisodes(
                            showId,
                            containerId,
                            reverseOrder,
                            offset,
                            25
                        )
                        // Failures are routed to HandleEpisodesError, and emitted pages go to
                        // AppendEpisodes. Collection runs in viewModelScope.
                        val onFailure = CatchingFlow(episodes, HandleEpisodesError(receiver, null, 0))
                        val append = AppendEpisodes(receiver, null)
                        D_2(onFailure, append, 1).launchIn(receiver.viewModelScope)
                    }
                }
            }

            14 -> {
                val p = p as SearchEvent
                val receiver = this.receiver as SearchViewModel
                if (p is SearchSubmitted) {
                    // Submitting a search runs SubmitSearch on Dispatchers.c rather than the
                    // default dispatcher of viewModelScope.
                    receiver.viewModelScope.launch(Dispatchers.c, block = SubmitSearch(p.query, receiver, null))
                } else {
                    val state = receiver.state
                    if (p is QueryChanged) {
                        // copy changes only the query. The loop retries if another writer changed
                        // the state between the read and the compare-and-set.
                        do {
                            val value = state.value
                        } while (!state.compareAndSet(value, value.copy(query = p.query)))
                    } else if (p is QueryCleared) {
                        // Clearing sets the query to an empty string and keeps the other fields.
                        do {
                            val value = state.value
                        } while (!state.compareAndSet(value, value.copy(query = "")))
                    } else if (p is ResultSelected) {
                        // A selected result is opened in a coroutine on the same dispatcher used
                        // for submitting.
                        receiver.viewModelScope.launch(Dispatchers.c, block = OpenResult(receiver, p.item, null))
                    }
                }
            }

            15 -> {
                // The strategy picks from the candidate list. If it returns null, o_2.I0(list)
                // supplies the StreamInfo instead, and its url is returned.
                val list = p as List<*>
                val receiver = this.receiver as StreamSelector
                val selected = receiver.strategy.select(list)
                return (selected ?: o_2.I0(list) as StreamInfo).url
            }

            16 -> {
                val p = p as SourceLoadedEvent
                val receiver = this.receiver as SourceLoadHandler
                // The source must be a PlayerSource, or the cast throws.
                val config: SourceConfig = (p.source as PlayerSource).config
                // The config is attached to the current session only when one exists. The callback
                // is updated either way.
                val session = receiver.sessions.current()
                if (session != null) {
                    (session as PlayerSessionImpl).sourceConfig = config
                }
                // The value passed to the callback comes from the loaded config, not from the
                // session.
                val enabled = config.k.b
                receiver.callback.update(enabled)
            }

            17 -> {
                val p = p as SourceLoadedEvent
                val receiver = this.receiver as SourceLoadHandler
                val config: SourceConfig = (p.source as PlayerSource).config
                val session = receiver.sessions.current()
                if (session != null) {
                    (session as PlayerSessionImpl).sourceConfig = config
                }
                val enabled = config.k.b
                receiver.callback.update(enabled)
            }

            18 -> {
                val p = p as PlayEvent
                // Play and pause go to static helpers that take the tracker.
                PlaybackTracker.handlePlay(this.receiver as PlaybackTracker)
            }

            19 -> {
                val p = p as PauseEvent
                PlaybackTracker.handlePause(this.receiver as PlaybackTracker)
            }

            20 -> {
                val p = p as StallEvent
                val receiver = this.receiver as PlaybackTracker
                // Once the tracker is stopped, stall events are ignored.
                if (!receiver.isStopped) {
                    receiver.handleStall()
                }
            }

            21 -> {
                val p = p as SeekEvent
                val receiver = this.receiver as PlaybackTracker
                if (!receiver.isStopped) {
                    // A completed seek clears the isSeeking flag, unless the tracker is stopped.
                    receiver.isSeeking.set(false)
                }
            }

            22 -> {
                val p = p as SourceLoadedEvent
                // Source-loaded handling has no stopped check here, unlike stall and seek.
                PlaybackTracker.handleSourceLoaded(this.receiver as PlaybackTracker)
            }

            23 -> {
                val p = p as PlayEvent
                PlaybackTracker.handlePlay(this.receiver as PlaybackTracker)
            }

            24 -> {
                val p = p as PauseEvent
                PlaybackTracker.handlePause(this.receiver as PlaybackTracker)
            }

            25 -> {
                val p = p as StallEvent
                val receiver = this.receiver as PlaybackTracker
                if (!receiver.isStopped) {
                    receiver.handleStall()
                }
            }

            26 -> {
                val p = p as SeekEvent
                val receiver = this.receiver as PlaybackTracker
                if (!receiver.isStopped) {
                    receiver.isSeeking.set(false)
                }
            }

            27 -> {
                val p = p as SourceLoadedEvent
                PlaybackTracker.handleSourceLoaded(this.receiver as PlaybackTracker)
            }

            // Kind 28 forwards a possibly null Throwable to k0_2.a.
            28 -> (this.receiver as k0_2).a(p as Throwable?)
            else -> {
                val p = p as ItemSelected
                val receiver = this.receiver as SelectionViewModel
                if (p is ItemSelected) {
                    // reset runs before HandleSelection is launched, so the coroutine starts from
                    // the reset state.
                    receiver.reset()
                    receiver.viewModelScope.launch(block = HandleSelection(receiver, p.item, null))
                }
            }
        }
        return Unit
    }
}
