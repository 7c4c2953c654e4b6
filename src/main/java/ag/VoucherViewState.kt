package ag

import androidx.compose.ui.text.input.TextFieldValue
import app1001.common.domain.model.subscription.ErrorData

/**
 * The voucher screen: the code typed, the request and its outcome, the server's refusal code and
 * lock-out, the codes refused so far, and the package a redeemed voucher unlocked.
 */
data class VoucherViewState(
    val voucherCodeTextFieldValue: TextFieldValue,
    val isLoading: Boolean,
    val isRedeemedSuccess: Boolean,
    val isError: Boolean,
    val startCountDown: Boolean,
    val timerValue: Int,
    val errorCode: String,
    val errorData: ErrorData?,
    val failedVouchersCode: List<String>,
    val failedVoucherAttempts: Int,
    val packageType: Int?,
    val packageCode: Int,
    val isTimerRunning: Boolean = false,
)
