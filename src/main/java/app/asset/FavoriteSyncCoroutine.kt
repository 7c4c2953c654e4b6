/*
 * Merges middleware favorites with the continue-watching list and writes the result to local
 * storage. Continue-watching assets whose id appears among the favorites are flagged as favorite.
 * Favorites missing from that list are placed first, and a failed load on either side counts as an
 * empty list.
 */
package app.asset

import app.account.ContinueWatchingSuspend
import app.account.loadFavorites
import app1001.common.domain.model.Asset
import kotlinx.coroutines.CoroutineScope

class FavoriteSyncCoroutine(private val repository: ContentRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getOrDefault makes a failed favorites load behave like an empty list.
        val middlewareData: List<Asset> = repository.middlewareDataSource.loadFavorites().getOrDefault(emptyList())
        val middlewareIds = ArrayList(middlewareData.map { it.id })
        val localData = ContinueWatchingSuspend(repository.middlewareDataSource).load()
            .getOrDefault(emptyList<Asset>())
            .map { asset ->
                if (middlewareIds.contains(asset.id)) {
                    // The flag is set on the loaded asset object itself.
                    asset.isFavorite = true
                }
                asset
            }
        val localIds = ArrayList(localData.map { it.id })
        
        // Middleware items missing locally go first, followed by the local items
        val newItems = ArrayList<Asset>()
        for (item in middlewareData) {
            // Favorites [a, b] with local [b, c] give newItems [a] and a final list [a, b, c],
            // with b flagged.
            if (!localIds.contains(item.id)) {
                newItems.add(item)
            }
        }
        
        val finalList = newItems.plus(localData)
        // Returning here keeps the stored data untouched when both sources are empty or failed.
        if (finalList.isEmpty()) return
        
        // Stored user data is cleared before the merged list is written.
        repository.localDataSource.deleteUserData()
        repository.localDataSource.updateList(finalList)
    }
}
