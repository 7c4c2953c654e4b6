/*
 * Closed set of password-entry failures, each passing a string resource id up to AuthApiError.
 */
package app1001.common.service.login.model

import app1001.common.R

sealed class PasswordInputError(
    resMessage: Int
) : AuthApiError(resMessage = resMessage) {
    data object PasswordsDoNotMatch : PasswordInputError(R.string.err_passwords_do_not_match)
    data object UnknownError : PasswordInputError(R.string.err_unknown)
}
