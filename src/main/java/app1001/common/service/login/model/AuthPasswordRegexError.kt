package app1001.common.service.login.model

import cc.HttpResponse

sealed class AuthPasswordRegexError(resMessage: Int) : AuthApiError(resMessage) {
    data object InternalServerError : AuthPasswordRegexError(R.string.auth_error_password)
    companion object {
        fun getError(status: HttpResponse): AuthApiError = when (status) {
            // Only a server error gets its own case; every other status becomes
            // AuthApiError.UnknownError.
            HttpResponse.InternalServerError -> InternalServerError
            else -> AuthApiError.UnknownError
        }
    }
}
