/*
 * Keeps the id of the queue item the receiver is playing and whether the source-to-queue-id
 * mapping is complete, by setting itself as the mapper's mapping listener.
 */
package app.cast3

import ads.ObservedProperty
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastMediaStatusTracker(
    private val castSourcesMapper: ConfigService,
    private val castSourcesManager: CastStoppedHandler,
) : CastMediaStatusListener {
    private var currentItemId: Int? by ObservedProperty(this, 3)
    private var mappingInitialized = false

    /**
     * Assigning replaces any listener set before, since the mapper holds one; the cast throws if
     * the given ConfigService is not a CastSourcesMapper.
     */
    init {
        (castSourcesMapper as CastSourcesMapper).mappingListener = ::onMappingChanged
    }

    fun updateMediaStatus(client: RemoteMediaClient?) {
        // Becomes null when the client or its media status is null.
        currentItemId = client?.mediaStatus?.currentItemId
    }

    private fun onMappingChanged() {
        mappingInitialized = (castSourcesMapper as CastSourcesMapper).isMappingComplete()
    }
}
