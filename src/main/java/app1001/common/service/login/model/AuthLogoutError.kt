package app1001.common.service.login.model

import app1001.common.R

import io.ktor.http.HttpStatusCode

sealed class AuthLogoutError private constructor(resMessage: Int) : AuthApiError(resMessage) {
    data object InternalServerError : AuthLogoutError(R.string.internal_server_error)
    data object Unauthorized : AuthLogoutError(R.string.unauthorized)

    companion object {
        /**
         * Only unauthorized and server error are distinguished; anything else becomes
         * UnknownError.
         */
        fun getError(status: HttpStatusCode) = when (status) {
            HttpStatusCode.Unauthorized -> Unauthorized
            HttpStatusCode.InternalServerError -> InternalServerError
            else -> UnknownError
        }
    }
}
