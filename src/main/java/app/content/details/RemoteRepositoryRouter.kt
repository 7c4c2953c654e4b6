/*
 * Forwards each call to a SubscriptionRepository method and returns its Result unchanged. Arity
 * picks the method only for name lookups and fetch-all calls.
 */
package app.content.details

import app.asset.SubscriptionRepository

class RemoteRepositoryRouter(val repository: SubscriptionRepository, val arity: Int) {

    suspend fun fetchByName(name: String, value: String): Result<Any?> {
        // Only arity 1 uses fetchByPair; every other value uses fetchPair.
        if (1 == arity) {
            return repository.fetchByPair(name, value)
        }
        return repository.fetchPair(name, value)
    }
    suspend fun fetchAllItems(): Result<Any?> {
        // Arity 0 fetches the profile and 3 fetches everything. Any other value, including 1 and
        // 2, uses the default fetch.
        if (0 == arity) {
            return repository.fetchProfile()
        }
        if (3 != arity) {
            return repository.fetchDefault()
        }
        return repository.fetchAll()
    }
    suspend fun fetchDetailsPair(id: String): Result<Any?> {
        return repository.fetchForUser(id)
    }
    suspend fun fetchWithParams(param1: String, param2: String, param3: String, param4: String, param5: String): Result<Any?> {
        return repository.activateSubscription(param1, param2, param3, param4, param5)
    }
}
