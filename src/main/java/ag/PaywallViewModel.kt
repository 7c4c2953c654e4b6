/*
 * Holds the voucher paywall's screen state in one MutableStateFlow and turns events into updates
 * of it, clearing the previous result through resetState first. CountdownLoop and
 * SubscriptionCheck take this view model, write the same flow and call resetState or emitEffect,
 * so that flow is the state they share.
 */
package ag

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.subscription.ErrorData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.content.details.RepositoryCallRouter
import app.viewmodel.EffectStateViewModel
import app.content.details.ContentLoader
import app.content.details.RemoteRepositoryRouter
import app.prefs.AppPreferences
import chat.ChatHelper

open class PaywallViewModel(
    val profileFetcher: RepositoryCallRouter,
    val subscriptionFetcher: RepositoryCallRouter,
) : EffectStateViewModel<VoucherViewState, ComposeReflectionCache, SideEffect>() {
    /**
     * The paywall's graph binding: the active-subscription router, and over the same repository
     * as the one-key router passed, the one-key router of variant 1, which redeems vouchers (the
     * variant the voucher view model's own binding passes); the other arguments are not read.
     */
    constructor(
        subscriptionRouter: RepositoryCallRouter,
        contentLoader: ContentLoader,
        voucherRouter: RepositoryCallRouter,
        latestSubscriptionRouter: RemoteRepositoryRouter,
        configuration: ChatHelper,
        appPreferences: AppPreferences,
    ) : this(RepositoryCallRouter(voucherRouter.repository, 1), subscriptionRouter)

    /**
     * Starts with an empty code field, all flags false, error code "NONE", zero numbers and an
     * empty list.
     */
    val uiState = MutableStateFlow(
        VoucherViewState(
            TextFieldValue(""),
            false,
            false,
            false,
            false,
            0,
            "NONE",
            ErrorData(0.0),
            emptyList(),
            0,
            null,
            0,
        ),
    )

    /**
     * Same flow under another name, so writes through either are seen by both.
     */
    internal val _uiState: MutableStateFlow<VoucherViewState>
        get() = uiState

    /**
     * CountdownLoop cancels this when the countdown ends; while it is null that cancel does
     * nothing.
     */
    var timerJob: Job? = null

    override fun createState(): StateFlow<VoucherViewState> = uiState

    /**
     * Clears the loading, success and error fields but keeps the code text, countdown and package
     * fields.
     */
    fun resetState() {
        uiState.update {
            it.copy(
                isLoading = false,
                isRedeemedSuccess = false,
                isError = false,
                errorCode = "NONE",
                errorData = ErrorData(),
            )
        }
    }

    fun onEvent(event: ComposeReflectionCache) {
        when (event) {
            is ActivateVoucher -> {
                // Clears any earlier result before the new attempt starts.
                resetState()
                viewModelScope.launch {
                    activateVoucherCoroutine(event.voucher)
                }
            }

            is OnVoucherCodeChanged -> {
                uiState.update {
                    it.copy(voucherCodeTextFieldValue = event.textFieldValue)
                }

                // Editing the code wipes an earlier error or success so it does not stay beside
                // the new text.
                resetState()
            }
        }
    }
}
