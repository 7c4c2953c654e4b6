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
import app.viewmodel.StateViewModel

class PaywallViewModel(
    val profileFetcher: RepositoryCallRouter,
    val subscriptionFetcher: RepositoryCallRouter,
) : StateViewModel<VoucherViewState, ComposeReflectionCache, SideEffect>() {
    /**
     * The unnamed positional arguments must match the VoucherViewState constructor order; the
     * error code starts as "NONE", the same value resetState restores.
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
            ErrorData("0.0"),
            emptyList(),
            0,
            null,
            0,
        ),
    )

    var timerJob: Job? = null

    /**
     * The base class's state is this same flow, so updates to uiState show up in state.value.
     */
    override fun createState(): StateFlow<VoucherViewState> = uiState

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
                // Clears any previous result or error before the new activation starts, so stale
                // success or error flags don't persist while it runs.
                resetState()
                viewModelScope.launch {
                    ActivateVoucherCoroutine(this@PaywallViewModel, event.voucher).invoke()
                }
            }

            is OnVoucherCodeChanged -> {
                uiState.update {
                    it.copy(voucherCodeTextFieldValue = event.textFieldValue)
                }

                // Editing the code clears an earlier success or error but keeps the new text.
                resetState()
            }
        }
    }
}
