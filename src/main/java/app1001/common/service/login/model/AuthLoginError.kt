/*
 * Turns a failed login response's HTTP status and body into an AuthLoginError, each tied to a
 * string resource. Locked is the only status whose body is read. The expiry time is decoded from
 * it and converted into the remaining minutes carried by UserLockedOut, which passes them to
 * errorMessage as a format argument. Any unlisted status yields the shared UnknownError.
 */
package app1001.common.service.login.model

import app1001.common.R

import kotlinx.serialization.json.Json
import io.ktor.http.HttpStatusCode
import java.time.Duration
import java.time.Instant
import timber.log.Timber

sealed class AuthLoginError private constructor(resMessage: Int) : AuthApiError(resMessage) {
    data object InternalServerError : AuthLoginError(R.string.internal_server_error)
    data object InvalidPhoneNumber : AuthLoginError(R.string.invalid_phone_number)
    data object UserNotFound : AuthLoginError(R.string.user_not_found)
    /**
     * BadRequest reuses the internal server error message rather than having its own string.
     */
    data object BadRequest : AuthLoginError(R.string.internal_server_error)
    data object Unauthorized : AuthLoginError(R.string.invalid_credentials)
    data class UserLockedOut(val duration: Int = 0) : AuthLoginError(R.string.user_locked_out) {
        override val errorMessage get() = resMessage to arrayOf<Any>(duration)
    }

    companion object {
        fun getError(status: HttpStatusCode, responseText: String) = when (status) {
            HttpStatusCode.BadRequest -> BadRequest
            HttpStatusCode.Unauthorized -> Unauthorized
            HttpStatusCode.NotFound -> UserNotFound
            HttpStatusCode.InternalServerError -> InternalServerError
            HttpStatusCode.Locked -> {

                // If decoding fails, the error is logged and UserLockedOut(0) is returned. The
                // logging call is wrapped too, so a failure while logging cannot escape.
                runCatching {
                    Json.decodeFromString(UserLockedOutErrorResponse.serializer(), responseText)
                }.mapCatching {
                    // Whole minutes until expiry, truncated; 90 seconds left gives 1. A past
                    // expiry, less than a minute left, or a parse error all give 0.
                    val durationUntil = try {
                        val end = Instant.parse(it.lockoutExpiresAt)
                        Duration.between(Instant.now(), end).toMinutes().toInt()
                            .takeIf { duration -> duration > 0 } ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    // Even if parsing the duration fails, return UserLockedOut without duration
                    UserLockedOut(durationUntil)
                }.onFailure { error ->
                    runCatching { Timber.tag("runCatchingWithLog").e(error, "Error: %s", error.message) }
                }.getOrElse { UserLockedOut(0) } // Fallback if deserialization fails
            }

            else -> UnknownError
        }
    }
}
