/*
 * Maps an HTTP status from a password call to one fixed error object, each passing a string
 * resource id up to AuthApiError.
 */
package app1001.common.service.login.model

import app1001.common.R

import io.ktor.http.HttpStatusCode

sealed class AuthPasswordError(resMessage: Int) : AuthApiError(resMessage) {
    data object InvalidPassword : AuthPasswordError(R.string.auth_error_invalid_password)
    data object UserNotFound : AuthPasswordError(R.string.auth_error_user_not_found)
    /**
     * BadRequest and InternalServerError share one message, so 400 and 500 show the same text.
     */
    data object BadRequest : AuthPasswordError(R.string.auth_error_password)
    data object InternalServerError : AuthPasswordError(R.string.auth_error_password)

    companion object {
        /**
         * Any status not listed, such as 403, returns AuthApiError.UnknownError.
         */
        fun getError(status: HttpStatusCode): AuthApiError = when (status) {
            HttpStatusCode.BadRequest -> BadRequest
            HttpStatusCode.Unauthorized -> InvalidPassword
            HttpStatusCode.NotFound -> UserNotFound
            HttpStatusCode.InternalServerError -> InternalServerError
            else -> AuthApiError.UnknownError
        }
    }
}
