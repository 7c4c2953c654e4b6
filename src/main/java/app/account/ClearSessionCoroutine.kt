/*
 * Removes the favorite with the given id through the local service.
 */
package app.account

suspend fun AppRepository.clearSession(favoriteId: String) {
    lazyLocalService.value.removeFavorite(favoriteId)
}
