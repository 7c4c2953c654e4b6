/*
 * Sealed base exception for auth API failures, holding a string resource id that errorMessage
 * pairs with format arguments.
 */
package app1001.common.service.login.model

import app1001.common.R

import kotlinx.serialization.Serializable

@Serializable
sealed class AuthApiError(val resMessage: Int) : Exception("AuthApiError") {
    open val errorMessage get() = resMessage to arrayOf<Any>()

    data object UnknownError : AuthApiError(R.string.unknown_error)
}
