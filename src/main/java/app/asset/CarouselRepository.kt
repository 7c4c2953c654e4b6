/*
 * ContentRepository gathers asset search, per-user item loading, middleware calls and favorites
 * syncing behind one object built from injected data sources. Construction wires a flow over the
 * account's credential state and starts collecting it in the application scope at once. Playback
 * progress reporting runs on the IO dispatcher and always ends by restarting the favorites sync.
 * The favorites sync is kept in one job field, so each refresh cancels the sync that this instance
 * started before it.
 */
package app.asset

import app.account.AppRepository
import app.account.RequestVerification
import app.account.clearSession
import app.account.reportContinueWatching
import app.account.runCatchingWithLog
import app.auth.AccountRepository
import app.flow.ProducerBuilder
import app.mika.assets.MikaAssetsRepository
import app.prefs.AppConfigRepository
import app.auth.AuthTokenManager2
import app.paging.LoadParams
import app.ui.dispatch.FlowCollectorSwitch
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentRepository(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    val middlewareDataSource: AppRepository,
    val localDataSource: LocalDataSourceImpl,
    val mediaRepository: MikaAssetsRepository,
    val accountRepository: AccountRepository,
    private val localUserAuthDataSource: AuthTokenManager2,
    private val configRepository: AppConfigRepository
) {
    /**
     * Holds the most recent favorites sync job so the next refreshFavorites call can cancel it.
     */
    private var job: Job? = null

    init {
        val userCredentialsState = accountRepository.userCredentialsState
        // distinctUntilChanged drops consecutive equal emissions, so a repeated identical value
        // does not reach the producer again.
        val switchedFlow = FlowCollectorSwitch(userCredentialsState, 2).distinctUntilChanged()
        val disposeJob = DisposeJob(this)
        val producedFlow = ProducerBuilder(switchedFlow, disposeJob, 1)
        // launchIn starts collecting as soon as the repository is built, and the collection lasts
        // as long as applicationScope does.
        producedFlow.launchIn(applicationScope)
    }

    suspend fun loadAssets(query: String, category: String, isVr: Boolean, page: Int, pageSize: Int): Result<Any> {
        return mediaRepository.searchAssets(query, category, isVr, page, pageSize)
    }

    suspend fun loadUserItems(category: String, type: String): Any {
        val userCredentials = accountRepository.localUserAuthDataSource.userCredentials
        val userId = userCredentials.userId
        val result = mediaRepository.fetchMediaAssets(userId, category, type)
        
        // mapCatching passes a failed fetch through unchanged and turns an exception thrown while
        // building LoadParams into a failure; filterIsInstance drops any element that is not an
        // Asset.
        return result.mapCatching { assets ->
            LoadParams(14, assets.filterIsInstance<app1001.common.domain.model.Asset>(), false)
        }
    }

    fun getCarouselDisplayLimit2(): Int {
        // The cast throws if the config state holds anything other than a
        // MikaConfigurationResponse, including null.
        val config = configRepository.mikaConfigState.value as MikaConfigurationResponse
        return config.video.carouselDisplayLimit
    }

    suspend fun fetchByKey(key: String): Result<Unit> {
        return middlewareDataSource.runCatchingWithLog { RequestVerification(key) }
    }

    suspend fun fetchById(id: String): Result<Unit> {
        return middlewareDataSource.runCatchingWithLog { clearSession(id) }
    }

    suspend fun refreshIfNeeded(item: String, position: Int, duration: Int) {
        // Progress is only reported past 2.5% of the duration
        val progress = position.toFloat() / duration
        if (progress > 0.025f) {
            withContext(ioDispatcher) {
                middlewareDataSource.reportContinueWatching(position, duration, item)
            }
        }
        // The favorites refresh runs whether or not progress was reported.
        refreshFavorites()
    }

    fun refreshFavorites() {
        // Cancelling first lets a newer refresh take over from one still running; the old job
        // stops at its next suspension point.
        job?.cancel()
        job = applicationScope.launch(ioDispatcher, block = FavoriteSyncCoroutine(this))
    }
}

/** The content repository under the name the Kotlin callers import. */
typealias CarouselRepository = ContentRepository
