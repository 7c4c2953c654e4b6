/*
 * Maps HTTP statuses from an email auth request to AuthEmailError objects, each tied to a string
 * resource. The private constructor limits subtypes to the objects declared here.
 */
package app1001.common.service.login.model

import app1001.common.R

import io.ktor.http.HttpStatusCode

sealed class AuthEmailError private constructor(resMessage: Int) : AuthApiError(resMessage) {
    data object InternalServerError : AuthEmailError(R.string.internal_server_error)
    data object Unauthorized : AuthEmailError(R.string.unauthorized)
    data object UserNotFound : AuthEmailError(R.string.user_not_found)
    data object InvalidEmailFormat : AuthEmailError(R.string.invalid_email_format)

    companion object {
        /**
         * Statuses other than these four fall back to the shared AuthApiError.UnknownError, so the
         * inferred return type is AuthApiError, not AuthEmailError.
         */
        fun getError(status: HttpStatusCode) = when (status) {
            HttpStatusCode.BadRequest -> InvalidEmailFormat
            HttpStatusCode.Unauthorized -> Unauthorized
            HttpStatusCode.NotFound -> AuthEmailError.UserNotFound
            HttpStatusCode.InternalServerError -> InternalServerError
            else -> UnknownError
        }
    }
}
