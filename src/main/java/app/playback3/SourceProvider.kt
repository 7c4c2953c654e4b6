/*
 * Resolves player sources by id against the registry's list, using the store's active id and its
 * ordered id list to answer current, active and all-sources queries.
 */
package app.playback3

import app.player.state3.PlayerStore

internal class SourceProvider(
    private val store: PlayerStore,
    private val sourceRegistry: SourceRegistry
) {
    fun getCurrentSource(): PlayerSource? {
        val activeSourceId = store.playbackState.activeSourceId.flow.value
        return findSourceById(activeSourceId)
    }

    /**
     * Throws when the active id is unset or not registered, whereas getCurrentSource returns null
     * instead.
     */
    fun getActiveSource(): PlayerSource {
        return getCurrentSource()
            ?: throw IllegalStateException("There is no active source")
    }

    fun getSources(): ArrayList<PlayerSource> {
        return store.playbackState.sourceIds.flow.value.mapTo(ArrayList<PlayerSource>()) { sourceId ->
            getSourceById(sourceId)
        }
    }

    fun getSourceById(id: String): PlayerSource {
        // first throws NoSuchElementException for an unregistered id, so getSources fails if the
        // store lists an id the registry lacks; each registered source must also be a
        // DefaultSource for the cast.
        return sourceRegistry.sources.first { source -> (source as DefaultSource).id == id }
    }

    fun findSourceById(id: String): PlayerSource? {
        return sourceRegistry.sources.find { source -> (source as DefaultSource).id == id }
    }
}
