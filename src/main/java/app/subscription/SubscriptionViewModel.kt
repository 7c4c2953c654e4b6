/*
 * Holds the plan screen's state in one MutableStateFlow and fills it from three sources started in
 * init: the configuration (image base URL), a preferences flow (whether the grace banner is
 * hidden) and FetchActiveSubscriptionJob for the subscription. Each source changes only its own
 * fields through update, so they can finish in any order without overwriting each other. All work
 * runs in viewModelScope and stops when the view model is cleared.
 */
package app.subscription

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.details.ContentLoader
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app.prefs.AppPreferences
import app.subscription.state.FetchActiveSubscriptionJob
import app.subscription.state.SubscriptionPlanViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import chat.ChatHelper

/**
 * The user's plan: the active subscription (GET svod/subscription through [callRouter]), or when
 * that fails the latest ended ISP subscription (GET svod/subscription/latest through
 * [remoteRouter]), its package and its ISP grace period; the image base URL comes from the
 * configuration and the hidden grace banner from the preferences.
 */
class SubscriptionViewModel(
    val callRouter: RepositoryCallRouter,
    val remoteRouter: RemoteRepositoryRouter,
    val latestSubscriptionRouter: RemoteRepositoryRouter,
    private val appPreferences: AppPreferences,
    private val contentLoader: ContentLoader,
    private val configuration: ChatHelper,
    private val context: Context,
) : ViewModel() {

    /**
     * Starts empty: no subscription, package 0, no image URL, no grace period status, and the
     * banner not hidden.
     */
    val planState = MutableStateFlow(
        SubscriptionPlanViewState(
            subscription = null,
            packageCode = 0,
            baseImageUrl = "",
            gracePeriodStatus = null,
            isGracePeriodAlertHidden = false,
        )
    )

    /**
     * A read-only view of planState for the UI.
     */
    val state: StateFlow<SubscriptionPlanViewState> = planState.asStateFlow()

    init {
        // A failed configuration fetch is ignored, so baseImageUrl stays empty.
        launch {
            configuration.configRepository.fetchMikaConfiguration().onSuccess { config ->
                planState.update { it.copy(baseImageUrl = config.services.imageResizerServiceUrl) }
            }
        }
        launch {
            // Collects for the whole life of the view model, so later changes to the preference
            // reach the state.
            appPreferences.hideEndedGraceBannerFlow.collect { hidden ->
                planState.update { it.copy(isGracePeriodAlertHidden = hidden) }
            }
        }
        // refresh is public too, so the subscription can be reloaded later. Each call starts a new
        // job and does not cancel an earlier one.
        refresh()
    }

    /** Reloads the active subscription and, from it, the grace period. */
    fun refresh() {
        launch { FetchActiveSubscriptionJob(this@SubscriptionViewModel).run() }
    }

    /**
     * Every coroutine here is started through this helper in viewModelScope. Because it is public,
     * code that holds the view model can also start work in that scope.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
