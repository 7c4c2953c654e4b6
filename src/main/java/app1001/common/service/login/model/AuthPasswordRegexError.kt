/*
 * Maps only status 500 to this type's single error; every other status, 400 included, returns
 * AuthApiError.UnknownError.
 */
package app1001.common.service.login.model

import app1001.common.R

import io.ktor.http.HttpStatusCode

sealed class AuthPasswordRegexError(resMessage: Int) : AuthApiError(resMessage) {
    /**
     * Reuses the same password message as AuthPasswordError.
     */
    data object InternalServerError : AuthPasswordRegexError(R.string.auth_error_password)
    companion object {
        fun getError(status: HttpStatusCode): AuthApiError = when (status) {
            HttpStatusCode.InternalServerError -> InternalServerError
            else -> AuthApiError.UnknownError
        }
    }
}
