/*
 * Routes calls to SubscriptionRepository. Arity selects which key lookup runs, while every other
 * method delegates to one fixed repository call and returns its Result directly.
 */
package app.content.details

import app.asset.SubscriptionRepository

class RepositoryCallRouter(val repository: SubscriptionRepository, val arity: Int) {

    suspend fun fetchByKey(key: String): Result<Any?> {
        // Arity 1 looks up by token, 3 by name, and any other value by key.
        if (1 != arity) {
            if (3 != arity) {
                return repository.fetchByKey(key)
            }
            return repository.fetchByName(key)
        }
        return repository.fetchByToken(key)
    }
    suspend fun fetchEpisodesBySeason(showId: String, seasonId: String): Result<Any?> {
        return repository.fetchPairAlt(showId, seasonId)
    }
    suspend fun fetchAccountInfo(): Result<Any?> {
        return repository.fetchActiveSubscription()
    }
    suspend fun fetchConfig(): Result<Any?> {
        return repository.fetchAccount()
    }
    suspend fun setSubscriptionType(packageCode: Int) {
        repository.setSubscriptionType(packageCode)
    }
}
