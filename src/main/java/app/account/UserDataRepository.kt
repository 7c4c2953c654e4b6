/*
 * Exposes account, device, favorite, rating, subscription and session operations as suspend
 * functions that return a Result instead of throwing. Every call goes to one client that
 * remoteDataSource builds on first use and that is then reused. Most functions switch to
 * ioDispatcher and wrap the client call in runCatching. The two boolean checks instead go through
 * RequestExecutor and runCatchingWithLog and map a null answer to false. Apart from the lazily
 * built clients there is no shared state, so the functions can be called in any order.
 */
package app.account

import app.rating.ApiClient
import app.mapper.AssetMapper
import app.mapper.FavoriteMapper
import app.mapper.SmsSender
import app.auth.AuthTokenManager2
import app.auth.TokenProvider
import app.prefs.AppConfigRepository
import app.prefs.AppPreferences
import app.request.RequestExecutor
import app.settings.ClientSettings
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.rating.RatingStatus
import app1001.common.domain.model.subscription.ActivateSubscriptionRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs user related requests on the IO dispatcher and hands back their outcome as a [Result].
 */
public class UserDataRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val userToDomainMapper: SmsSender,
    private val assetToDomainMapper: AssetMapper,
    private val favoriteToDomainMapper: FavoriteMapper,
    private val settingsDataSource: AppPreferences,
    private val firebaseManager: TokenProvider,
    private val remoteDataSource: AppConfigRepository,
    private val localUserAuthDataSource: AuthTokenManager2,
    private val subscriptionMapper: ClientSettings
) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * client. If create throws, nothing is cached and the next read of value tries again.
     */
    private val lazyRemoteService =
        lazy { remoteDataSource.create(ApiClient::class) }
    /**
     * Built by the same factory as the remote client, but for DatabaseClient. As with the other
     * lazies, create runs only when value is first read.
     */
    private val lazyLocalService =
        lazy { remoteDataSource.create(DatabaseClient::class) }
    private val lazySettingsService =
        lazy { remoteDataSource.create(StorageClient::class) }

    /**
     * Every operation below reaches the client only through this getter, inside its runCatching
     * block. A failure in create therefore reaches the caller as a failed Result of that operation
     * rather than as a thrown exception.
     */
    private fun getRemoteService(): ApiClient = lazyRemoteService.value

    /**
     * Pattern shared by most functions: withContext moves the work onto ioDispatcher, and
     * runCatching turns whatever the client throws into Result.failure. For example, an
     * IOException from saveCredentials yields Result.failure(IOException) and a normal return
     * yields Result.success(Unit). runCatching catches every Throwable, CancellationException
     * included.
     */
    public suspend fun saveCredentials(username: String, password: String): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().saveCredentials(username, password) } }

    public suspend fun clearLocalUserData(): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().clearLocalUserData() } }

    /**
     * The client's return value becomes the success value as is. No mapper runs here, even though
     * mappers are injected into the constructor.
     */
    public suspend fun getUserById(userId: String): Result<DomainUser> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getUserById(userId) } }

    public suspend fun deleteUser(userId: String): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().deleteUser(userId) } }

    /**
     * The device description is forwarded untouched, and the client's DeviceResponse becomes the
     * success value.
     */
    public suspend fun registerDevice(deviceInfo: app1001.common.domain.model.device.DeviceInfo):
            Result<app1001.common.domain.model.device.DeviceResponse> =
        withContext(ioDispatcher) { runCatching { getRemoteService().registerDevice(deviceInfo) } }

    /**
     * Runs outside the IO dispatcher; a null answer counts as false and failures are logged.
     */
    public suspend fun checkEligibility(orderId: String): Result<Boolean> =
        runCatchingWithLog {
            // The elvis operator replaces only a null result of execute with false, while true or
            // false passes through. For example, null gives Result.success(false) and true gives
            // Result.success(true). Anything thrown inside the block ends up in the Result built
            // by runCatchingWithLog.
            RequestExecutor.execute { getRemoteService().checkEligibility(orderId) } ?: false
        }

    public suspend fun getAssetDetails(contentId: String): Result<DomainAsset> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getAssetDetails(contentId) } }

    public suspend fun refreshSubscriptions(): Result<List<app1001.common.domain.model.subscription.Subscription>> =
        withContext(ioDispatcher) { runCatching { getRemoteService().refreshSubscriptions() } }

    public suspend fun isFavorite(contentId: String): Result<Boolean> =
        withContext(ioDispatcher) { runCatching { getRemoteService().isFavorite(contentId) } }

    /**
     * rating and score are passed on unchanged. No range check on score happens here, so any Int
     * reaches the client.
     */
    public suspend fun rateContent(
        contentId: String,
        rating: app1001.common.domain.model.rating.RatingStatus,
        score: Int
    ): Result<RatingResult> =
        withContext(ioDispatcher) { runCatching { getRemoteService().rateContent(contentId, rating, score) } }

    /**
     * The three settings strings share one type, so swapping their order still compiles and
     * silently sends values to the wrong positions.
     */
    public suspend fun updateDeviceSettings(
        deviceId: String,
        setting1: String,
        setting2: String,
        setting3: String
    ): Result<app1001.common.domain.model.settings.SettingsResponse> =
        withContext(ioDispatcher) {
            runCatching { getRemoteService().updateDeviceSettings(deviceId, setting1, setting2, setting3) }
        }

    public suspend fun activateSubscription(
        req: ActivateSubscriptionRequest
    ): Result<app1001.common.domain.model.subscription.SubscriptionActionResponse> =
        withContext(ioDispatcher) { runCatching { getRemoteService().activateSubscription(req) } }

    public suspend fun getAssetById(assetId: String): Result<DomainAsset> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getAssetById(assetId) } }

    public suspend fun getFavorites(userId: String): Result<List<FavoriteRecord>> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getFavorites(userId) } }

    /**
     * enabled is forwarded as given. Whatever the client does with a false value is decided there,
     * not in this function.
     */
    public suspend fun addFavorite(
        userId: String,
        contentId: String,
        enabled: Boolean
    ): Result<FavoriteOperationResult> =
        withContext(ioDispatcher) { runCatching { getRemoteService().addFavorite(userId, contentId, enabled) } }

    /**
     * A Unit result only says the call finished without throwing. Any data the client fetches is
     * not returned to the caller.
     */
    public suspend fun fetchUserProfile(): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().fetchUserProfile() } }

    public suspend fun fetchUserDevices(): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().fetchUserDevices() } }

    public suspend fun removeDevice(deviceId: String): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().removeDevice(deviceId) } }

    public suspend fun fetchContentRating(contentId: String): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().fetchContentRating(contentId) } }

    public suspend fun removeFavorite(
        userId: String,
        contentId: String
    ): Result<FavoriteOperationResult> =
        withContext(ioDispatcher) { runCatching { getRemoteService().removeFavorite(userId, contentId) } }

    public suspend fun getDeviceInfo(deviceId: String):
            Result<app1001.common.domain.model.device.DeviceInfo> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getDeviceInfo(deviceId) } }

    public suspend fun syncSubscriptions(): Result<List<app1001.common.domain.model.subscription.Subscription>> =
        withContext(ioDispatcher) { runCatching { getRemoteService().syncSubscriptions() } }

    public suspend fun getCompletedRatings(): Result<List<FamilyRatingDto>> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getCompletedRatings() } }

    public suspend fun updateUserName(userId: String, newName: String):
            Result<app1001.common.domain.model.user.UserProperty> =
        withContext(ioDispatcher) { runCatching { getRemoteService().updateUserName(userId, newName) } }

    /**
     * Result.success(null) means the client returned no cache, which is distinct from
     * Result.failure, where the call threw.
     */
    public suspend fun getLocalCache(): Result<app1001.common.domain.model.user.UserCache?> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getLocalCache() } }

    public suspend fun refreshToken(): Result<app1001.common.domain.model.auth.TokenResponse> =
        withContext(ioDispatcher) { runCatching { getRemoteService().refreshToken() } }

    public suspend fun logout(): Result<app1001.common.domain.model.auth.LogoutResponse> =
        withContext(ioDispatcher) { runCatching { getRemoteService().logout() } }

    public suspend fun clearSession(): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().clearSession() } }

    /**
     * As with the cache lookup, a missing subscription arrives as a successful null, not as a
     * failure.
     */
    public suspend fun getSubscription(
        subscriptionId: String
    ): Result<app1001.common.domain.model.subscription.SubscriptionDetails?> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getSubscription(subscriptionId) } }

    public suspend fun getNotifications(): Result<app1001.common.domain.model.user.NotificationSettings> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getNotifications() } }

    public suspend fun getSettings(): Result<app1001.common.domain.model.settings.Settings> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getSettings() } }

    public suspend fun getSubscriptionReceipts(
        authUser: String
    ): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getSubscriptionReceipts(authUser) } }

    public suspend fun getAccountInfo(accountId: String): Result<SmsSender?> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getAccountInfo(accountId) } }

    public suspend fun updateUserInfo(uid: String, header: String): Result<UserDto> =
        withContext(ioDispatcher) { runCatching { getRemoteService().updateUserInfo(uid, header) } }

    public suspend fun syncFirebaseUser(): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().syncFirebaseUser() } }

    public suspend fun getBillingInfo(email: String): Result<app1001.common.domain.model.billing.BillingInfo> =
        withContext(ioDispatcher) { runCatching { getRemoteService().getBillingInfo(email) } }

    /**
     * Runs outside the IO dispatcher; a null answer counts as false and failures are logged.
     */
    public suspend fun checkLicense(): Result<Boolean> =
        runCatchingWithLog {
            // Same handling as checkEligibility: a null result of execute becomes false, and the
            // call does not switch to ioDispatcher.
            RequestExecutor.execute { getRemoteService().checkLicense() } ?: false
        }

    /**
     * token comes first and newName second, and both are strings, so callers must keep this order.
     */
    public suspend fun updateDeviceName(
        token: String,
        newName: String
    ): Result<app1001.common.domain.model.device.DeviceResponse> =
        withContext(ioDispatcher) { runCatching { getRemoteService().updateDeviceName(token, newName) } }

    /**
     * Goes through the remote client, like getLocalCache. A null success value means there is
     * nothing to load.
     */
    public suspend fun loadLocalCache(): Result<app1001.common.domain.model.user.UserCache?> =
        withContext(ioDispatcher) { runCatching { getRemoteService().loadLocalCache() } }

    /**
     * Success here only means the client returned without an exception. The caller receives no
     * state.
     */
    public suspend fun refreshUserState(): Result<Unit> =
        withContext(ioDispatcher) { runCatching { getRemoteService().refreshUserState() } }
}
