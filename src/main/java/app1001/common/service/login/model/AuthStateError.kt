/*
 * Turns an HTTP status into one of three fixed errors, each holding a string resource id for its
 * message; unlisted statuses go to AuthApiError.UnknownError.
 */
package app1001.common.service.login.model

import app1001.common.R

import io.ktor.http.HttpStatusCode

sealed class AuthStateError(resMessage: Int) : AuthApiError(resMessage) {
    data object UserNotFound : AuthStateError(R.string.auth_error_user_not_found)
    /**
     * A 400 here carries the duplicate-email message rather than a generic bad-request one.
     */
    data object BadRequest : AuthStateError(R.string.auth_error_email_duplicate)
    data object InternalServerError : AuthStateError(R.string.auth_error_password)

    companion object {
        fun getError(status: HttpStatusCode): AuthApiError = when (status) {
            HttpStatusCode.BadRequest -> BadRequest
            HttpStatusCode.NotFound -> UserNotFound
            HttpStatusCode.InternalServerError -> InternalServerError
            else -> AuthApiError.UnknownError
        }
    }
}
