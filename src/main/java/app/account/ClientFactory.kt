/*
 * On each invoke, builds a new client chosen by kind from the owner's auth and settings data
 * sources. The return type is Any, so callers must cast it.
 */
package app.account

import app.config.BackendUrl
import app.rating.FavoritesStore
import app.rating.FavoritesSync
import app.rating.RatingApi

class ClientFactory(
    private val owner: AppRepository,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Kind 0 gives a RatingApi with the auth data source and the resolved gateway URL.
        0 -> {
            val authDataSource = owner.localUserAuthDataSource
            RatingApi(authDataSource, BackendUrl.resolve("https://api-gateway.video.example/"))
        }
        // Kind 1 gets whatever getLocale returns when the client is built, unlike the localeFlow
        // passed in the other branch.
        1 -> {
            val authDataSource = owner.localUserAuthDataSource
            val execContextFactory = owner.settingsDataSource
            val localeProvider = execContextFactory.getLocale()
            FavoritesSync(
                authDataSource,
                localeProvider
            )
        }
        else -> {
            // Any other kind, negatives included, builds a FavoritesStore with ApiSerializer.
            val datasource = owner.settingsDataSource
            val authDataSource = ApiSerializer
            val containerType = owner.localUserAuthDataSource
            FavoritesStore(
                BackendUrl.resolve("https://api-gateway.video.example/"),
                authDataSource,
                datasource.localeFlow,
                containerType
            )
        }
    }
}
