/*
 * Maps each player source to the id of the cast queue item at the same position. The map is
 * rebuilt whenever the store's states flow emits and whenever the remote media queue reports
 * inserted, removed or updated items or a change. Other classes look up a source by cast id and
 * ask whether every source has an id.
 */
package app.cast3

import ads.ObservedProperty
import app.playback3.PlayerSource
import app.playback3.SourceProvider
import app.player.state3.PlayerStateStore
import app.scope.AppCoroutineScope
import castutil.getRemoteMediaClient
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.launch
import scoping.createNamedScope

class CastSourcesMapper(
    private val castContext: CastContext,
    private val sourceProvider: SourceProvider,
    private val store: PlayerStateStore,
    coroutineScope: AppCoroutineScope,
) : ConfigService, MediaQueue.Callback() {

    private val coroutineScope = coroutineScope.createNamedScope(null)

    /**
     * Holds a single listener, so a later assignment replaces the earlier one.
     */
    var mappingListener: (() -> Unit)? = null

    var sourceCastIdMapping: Map<PlayerSource, Int> by ObservedProperty(this)

    init {
        // Each emission rebuilds the mapping, whatever state changed; collection lasts as long as
        // the named scope.
        coroutineScope.launch {
            val stateMap = store.onError().states.flow
            stateMap.collect { updateMapping() }
        }
    }

    /**
     * Linear search; with duplicate ids the first entry in insertion order wins, and an unknown id
     * gives null.
     */
    fun findSourceByCastId(castId: Int): PlayerSource? {
        return sourceCastIdMapping.entries.firstOrNull { it.value == castId }?.key
    }

    /**
     * False for an empty map, so zero sources never count as complete.
     */
    fun isMappingComplete(): Boolean {
        return sourceCastIdMapping.isNotEmpty() && sourceCastIdMapping.size == sourceProvider.getSources().size
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {
        updateMapping()
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray) {
        updateMapping()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        updateMapping()
    }

    // Pairs the sources with the queue item ids by position; the mapping stays empty while the counts differ.
    fun updateMapping() {
        // Without a remote media client the previous mapping is kept unchanged.
        val mediaQueue = castContext.getRemoteMediaClient()?.mediaQueue ?: return
        val sources = sourceProvider.getSources()
        val castIds = mediaQueue.itemIds.toTypedArray()
        if (castIds.size != sources.size) {
            sourceCastIdMapping = emptyMap()
            return
        }
        // Example: sources [A, B] and item ids [7, 9] give {A=7, B=9}. If one source appears
        // twice, toMap keeps its last id, so the map is smaller than the source list and
        // isMappingComplete returns false.
        sourceCastIdMapping = sources.zip(castIds).toMap()
    }

    override fun mediaQueueChanged() {
        updateMapping()
    }
}
