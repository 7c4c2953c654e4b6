/*
 * Calls isSuccessful on the lazily created local service and discards the result.
 */
package app.account

suspend fun AppRepository.clearCache() {
    lazyLocalService.value.isSuccessful()
}
