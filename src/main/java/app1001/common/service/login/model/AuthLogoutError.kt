package app1001.common.service.login.model

import cc.v_2

sealed class AuthLogoutError private constructor(resMessage: Int) : AuthApiError(resMessage) {
    data object InternalServerError : AuthLogoutError(R.string.internal_server_error)
    data object Unauthorized : AuthLogoutError(R.string.unauthorized)

    companion object {
        /**
         * Only unauthorized and server error are distinguished; anything else becomes
         * UnknownError.
         */
        fun getError(status: v_2) = when (status) {
            v_2.i -> Unauthorized
            v_2.l -> InternalServerError
            else -> UnknownError
        }
    }
}
