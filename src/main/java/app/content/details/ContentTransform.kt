/*
 * Applies stored watched progress to a freshly loaded page of episodes.
 */
package app.content.details

import app.paging.LoadParams
import app1001.common.domain.model.Episode

/**
 * Merges a loaded page of a show's episodes with the episodes the user watched: each loaded
 * episode takes the watched progress stored for it. Other loaded values pass unchanged.
 */
class ContentTransform(val arity: Int, val kind: Int) : suspend (Any?, List<Episode>, Any?) -> Any? {
    override suspend fun invoke(loaded: Any?, watched: List<Episode>, sharedState: Any?): Any? {
        if (loaded !is LoadParams) return loaded
        // associate keeps the last entry when an id repeats.
        val progress = watched.associate { it.id to it.progressInSeconds }
        // The page is copied, but each matching Episode is changed in place, so anyone else
        // holding that object sees the new progress. Example: watched e1 at 300 sets the loaded e1
        // to 300, and an episode not in watched keeps its own value.
        return loaded.copy(items = loaded.items.map { asset ->
            if (asset is Episode) progress[asset.id]?.let { asset.progressInSeconds = it }
            asset
        })
    }
}
