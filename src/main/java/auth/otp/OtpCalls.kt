package auth.otp

import app.content.details.AccountFacade
import app1001.common.domain.model.login.SendSMSResponse

/** Sends a one-time code by SMS to [phoneNumber]. */
suspend fun AccountFacade.sendSms(phoneNumber: String): Result<SendSMSResponse> =
    accountRepository.sendSms(phoneNumber)

/**
 * Checks the one-time code of [phoneNumber]; a success stores the tokens it yields and answers
 * whether they signed the user in. [phoneValidation] tells a sign-in check from a password-reset
 * check; both go to the same endpoint.
 */
suspend fun AccountFacade.validate(phoneNumber: String, otpCode: String, phoneValidation: Boolean): Result<Boolean> =
    accountRepository.verifyOtp(phoneNumber, otpCode)
