package app1001.common.service.login.model

import cc.v_2

sealed class AuthEmailError private constructor(resMessage: Int) : AuthApiError(resMessage) {
    data object InternalServerError : AuthEmailError(R.string.internal_server_error)
    data object Unauthorized : AuthEmailError(R.string.unauthorized)
    data object UserNotFound : AuthEmailError(R.string.user_not_found)
    data object InvalidEmailFormat : AuthEmailError(R.string.invalid_email_format)

    companion object {
        /**
         * Statuses not listed here map to UnknownError, which is shared with the other auth error
         * families.
         */
        fun getError(status: v_2) = when (status) {
            v_2.h -> InvalidEmailFormat
            v_2.i -> Unauthorized
            v_2.j -> AuthEmailError.UserNotFound
            v_2.l -> InternalServerError
            else -> UnknownError
        }
    }
}
