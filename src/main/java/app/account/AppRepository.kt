/*
 * Holds the signed-in user's token store and preferences and builds three gateway clients only
 * when first read, each from a ClientFactory call with its own index (0 rating API, 1 favourites
 * sync, 2 favourites store). The account extension functions in this package reach the backend
 * only through these properties.
 */
package app.account

import app.auth.AuthTokenManager2
import app.prefs.AppPreferences
import app.rating.ApiClient
import app.rating.FavoritesStore
import app.rating.FavoritesSync
import app.rating.RatingApi
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's account: sign-in, tokens, profile, subscription and ISP calls (the
 * extension functions of this package) over the gateway clients built on first use by
 * [ClientFactory].
 */
class AppRepository(
    val localUserAuthDataSource: AuthTokenManager2,
    val settingsDataSource: AppPreferences,
) {
    val authTokenManager: AuthTokenManager2
        get() = localUserAuthDataSource

    /**
     * The factory's result is cast to RatingApi on the first read of value, and the same client is
     * reused after that.
     */
    val ratingApi: Lazy<RatingApi> = lazy { ClientFactory(this, 0).invoke() as RatingApi }

    val lazyLocalService: Lazy<FavoritesSync> = lazy { ClientFactory(this, 1).invoke() as FavoritesSync }

    val localService: FavoritesSync
        get() = lazyLocalService.value

    /**
     * The factory's result is cast to FavoritesStore but exposed as ApiClient, the type every
     * remote call below works with.
     */
    val lazyRemoteService: Lazy<ApiClient> = lazy { ClientFactory(this, 2).invoke() as FavoritesStore }

    @get:JvmName("remoteServiceValue")
    val remoteService: ApiClient
        get() = lazyRemoteService.value

    /**
     * Returns the same client as remoteService. The JvmName above keeps that property's getter
     * from clashing with this function on the JVM.
     */
    fun getRemoteService(): ApiClient = lazyRemoteService.value

    /** The device's Firebase Cloud Messaging token, sent with the device registration. */
    suspend fun syncFirebase(): Result<String> = runCatchingWithLog { FirebaseMessaging.getInstance().token.await() }
}
