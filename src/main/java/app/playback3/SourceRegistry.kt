/*
 * Keeps the ordered list of sources for one player session, together with the per-source
 * attachments and error listeners. initialize must run exactly once with a session component: it
 * registers each playlist source in sorted order, builds its attachment through a
 * LiveComponentGraph and announces it with SourceAdded. dispose walks the list, releases each
 * listener and attachment, marks the source Unloaded and removed in the store, and announces
 * SourceRemoved.
 */
package app.playback3

import app.lifecycle.Disposable
import app.loading.SourceLoadState
import app.player.state3.ManifestSource
import app.player.state3.PlayerStore
import app.player.state3.SourceRemovedState
import app.player.state3.SourceStateChange
import app.playlist.PlaylistConfig
import app.di.LiveComponentGraph
import app.session.SessionComponent
import app.source.SourceEntry
import app.sources.SourceListHolder
import app.subscription2.EventEmitter
import com.bitmovin.player.api.PlayerConfig
import player.event.ErrorEvent2
import player.event.SourceAdded
import player.event.SourceRemoved
import player.event.SubtitleEvent

internal class SourceRegistry(
    private val playerEventEmitter: EventEmitter,
    private val store: PlayerStore,
    private val playlistConfig: PlaylistConfig,
    private val playerConfig: PlayerConfig
) : Disposable {
    /**
     * Replaced with a new list on every change rather than mutated, so a list captured earlier
     * stays valid for iteration while entries are added or removed.
     */
    var sources: List<PlayerSource> = emptyList()

    private val sourceBundles = mutableMapOf<String, SourceAttachment>()
    private val sourceListeners = mutableMapOf<String, (Any?) -> Unit>()

    private lateinit var playbackSessionComponent: SessionComponent

    fun initialize(component: SessionComponent) {
        // A second call fails this check, so attachments are never built twice by one registry.
        check(!::playbackSessionComponent.isInitialized) { "Source registry is already initialized" }
        this.playbackSessionComponent = component

        SourceListHolder.sort(playlistConfig)
            .forEach { source ->
                val index = sources.size

                // Runs before the attachment is set, because addSource requires the source to
                // still be unattached.
                addSource(source as DefaultSource)
                sources = sources.toMutableList().apply { add(index, source) }.toList()
                val sourceConfig = source.config

                val liveConfig = LiveConfigs.resolveSourceLiveConfig(
                    sourceConfig.liveConfig,
                    playerConfig.liveConfig
                )

                val liveComponentGraph = LiveComponentGraph(
                    playbackSessionComponent.createHolder(),
                    source.id,
                    source.emitter,
                    liveConfig
                )

                val sourceBundle = liveComponentGraph.dependencies
                // From here on the source's queries read this bundle; it is also kept by id so
                // that dispose can release it.
                source.attachment = sourceBundle
                sourceBundles[source.id] = sourceBundle

                playerEventEmitter.emit(SourceAdded(source, index))
            }
    }

    override fun dispose() {
        // forEach iterates the list captured at the start while each step reassigns sources; with
        // [A, B, C], each removal finds its source at the front, so every SourceRemoved carries
        // index 0.
        sources.forEach { source ->
            check(::playbackSessionComponent.isInitialized) { "Source registry is not initialized" }

            if (sources.contains(source)) {
                source as DefaultSource
                sourceListeners.remove(source.id)?.also { listener ->
                    source.emitter.removeListener(listener)
                }

                val sourceBundle = sourceBundles.remove(source.id)
                sourceBundle?.dispose()

                // The active flag and load state are read before the store marks the source
                // unloaded and the attachment is cleared, since once attachment is null they would
                // give false and Unloaded.
                val isActive = source.isActive()
                val previousSourceLoadState = source.getLoadingState()
                val index = sources.indexOf(source)

                val newSourceLoadState = SourceLoadState.Unloaded
                store.dispatch(SourceStateChange(source.id, newSourceLoadState))
                store.dispatch(SourceRemovedState(source.id))

                // Remove the state kept for the removed source.
                store.removeAll(ManifestSource::class, source.id)

                this.sources = sources.minus(source)
                source.attachment = null

                // Only a source that was not already Unloaded produces a SubtitleEvent; an
                // unloaded source goes straight to SourceRemoved.
                if (previousSourceLoadState != newSourceLoadState) {
                    val subtitleEvent = SubtitleEvent()
                    source.emitter.emitEvent(subtitleEvent)

                    // Forwarded to the player only if the active source is removed.
                    if (isActive) {
                        playerEventEmitter.emit(subtitleEvent)
                    }
                }

                playerEventEmitter.emit(SourceRemoved(source, index))
            }
        }
    }

    private fun addSource(source: DefaultSource) {
        check(::playbackSessionComponent.isInitialized) { "Source registry is not initialized" }
        // Rejects a source that already has an attachment, so it cannot be added twice or to a
        // second registry.
        check(source.attachment == null) { "The source is already attached to a player" }

        // The listener is stored by source id so that dispose can detach exactly this one from the
        // source's emitter.
        SourceEntry(7, source, this).also { listener ->
            sourceListeners[source.id] = listener
            source.emitter.addEventListener(ErrorEvent2::class, listener)
        }
    }
}
