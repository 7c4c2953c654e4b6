/*
 * Stores the signed-in user's tokens, login state, credentials and per-user flags in one private
 * preferences file, and exposes them through AuthTokenManager2. Reads go straight to the
 * preferences with empty-string or boolean defaults, and writes go through edit blocks.
 * localDataUpdateFLow ticks on any change to the file, while tokensStatus is signalled only by
 * setAuthTokens and clearUserData. clearUserData also clears the injected preferences data source
 * before wiping this file.
 */
package app1001.common.data.local.datasource

import datasource.AuthTokenManager2
import datasource.UserAppPreferencesDataSource

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener

import androidx.core.content.edit

import app1001.common.domain.model.account.UserActivateContentType
import app1001.common.domain.model.account.UserCredentials


import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

class LocalUserAuthDataSourceImpl(private val applicationContext: Context, private val userAppPreferencesDataSource: UserAppPreferencesDataSource) :
    AuthTokenManager2 {

    companion object {

        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_RESET_TOKEN = "reset_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_PHONE = "auth_phone"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_ACTIVATE_TOD_CONTENT = "user_activate_tod_content"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_EV_CUSTOMER_ID = "ev_customer_id"
        private const val KEY_USER_ON_BOARDING = "user_on_boarding"
    }

    private val sharedPreferences: SharedPreferences =
        applicationContext.getSharedPreferences(
            "user_auth_prefs",
            Context.MODE_PRIVATE
        )


    // Emits the current time once on collection and again on every preference change.
    override val localDataUpdateFLow: Flow<Long> = callbackFlow<Long> {


        // Each collection registers its own listener. The changed key is ignored, so a change to
        // any key produces a tick, and the unlimited buffer below means trySend does not drop
        // ticks for lack of room.
        val spChangeListener = OnSharedPreferenceChangeListener { pref: SharedPreferences, key: String? ->

            trySend(System.currentTimeMillis())

        }


        // Note that you have to maintain a strong reference to an OnSharedPreferenceChangeListener to avoid having it garbage-collected.

        sharedPreferences.registerOnSharedPreferenceChangeListener(spChangeListener)


        send(System.currentTimeMillis())


        // Keeps the producer suspended until the collector cancels, then removes only this
        // collector's listener.
        awaitClose {

            sharedPreferences.unregisterOnSharedPreferenceChangeListener(spChangeListener)

        }

    }.buffer(Channel.UNLIMITED)

    /**
     * Has no replay and no buffer: emit suspends until current subscribers take the signal, and a
     * signal sent while nobody subscribes is lost.
     */
    private val _tokensStatus = MutableSharedFlow<Unit>()
    override val tokensStatus: SharedFlow<Unit> get() = _tokensStatus

    override val refreshToken: String
        get() = sharedPreferences.getString(KEY_REFRESH_TOKEN, "") ?: ""
    override val resetToken: String
        get() = sharedPreferences.getString(KEY_RESET_TOKEN, "") ?: ""
    override val authToken: String
        get() = sharedPreferences.getString(KEY_AUTH_TOKEN, "") ?: ""

    /**
     * A null argument leaves that stored token as it was, and an empty reset token is also
     * skipped. For example, setAuthTokens(null, "a", "r") keeps the old reset token and stores "a"
     * and "r".
     */
    override suspend fun setAuthTokens( resetToken: String?, authToken: String?, refreshToken: String?) {
        sharedPreferences.edit {
            authToken?.let { putString(KEY_AUTH_TOKEN, it) }
            refreshToken?.let { putString(KEY_REFRESH_TOKEN, it) }
            resetToken?.let {
                if (it.isNotEmpty())
                    putString(KEY_RESET_TOKEN, it)
            }
        }
        // The signal is sent after the edit block, so a subscriber reading the token getters
        // already sees the new values.
        _tokensStatus.emit(Unit)
    }

    override var isLoggedIn: Boolean
        get() = sharedPreferences.getBoolean(
                KEY_IS_LOGGED_IN,
                false
            )
        set(loggedIn) {
            sharedPreferences.edit {
                this.putBoolean(
                    KEY_IS_LOGGED_IN,
                    loggedIn
                )
                // Logging out also blanks phone, user id, customer id and email in the same edit.
                // Tokens and the other flags stay until clearUserData.
                if(!loggedIn){
                    this.putString(
                        KEY_PHONE,
                        ""
                    )
                    this.putString(
                        KEY_USER_ID,
                        ""
                    )
                    this.putString(
                        KEY_EV_CUSTOMER_ID,
                        ""
                    )
                    this.putString(
                        KEY_USER_EMAIL,
                        ""
                    )

                }
            }
        }

    /**
     * The getter always builds a one-element emails list, and the setter persists only the first
     * email. So emails ["a", "b"] read back as ["a"], and an empty list reads back as one empty
     * entry.
     */
    override var userCredentials: UserCredentials
        get() = UserCredentials(
            userId = sharedPreferences.getString(
                KEY_USER_ID,
                ""
            ) ?: "",
            mobileNumber = sharedPreferences.getString(
                KEY_PHONE,
                ""
            ) ?: "",
            evCustomerId = sharedPreferences.getString(
                KEY_EV_CUSTOMER_ID,
                ""
            ) ?: "",
            emails = listOf(
                sharedPreferences.getString(
                    KEY_USER_EMAIL,
                    ""
                ) ?: ""
            )
        )
        set(userCredentials) {
            sharedPreferences.edit {
                this.putString(
                    KEY_PHONE,
                    userCredentials.mobileNumber
                )
                this.putString(
                    KEY_USER_ID,
                    userCredentials.userId
                )
                this.putString(
                    KEY_EV_CUSTOMER_ID,
                    userCredentials.evCustomerId
                )
                this.putString(
                    KEY_USER_EMAIL,
                    userCredentials.emails.firstOrNull()?: ""
                )
            }
        }

    /**
     * The status string is itself the preference key, so each status has its own flag. The alert
     * shows by default until the flag is set to false, and clearUserData resets it.
     */
    override suspend fun shouldShowGracePeriodAlert(status: String): Boolean {
        return sharedPreferences.getBoolean(status, true)
    }

    override suspend fun setShouldShowGracePeriodAlert(status: String, show: Boolean) {
        sharedPreferences.edit {
            putBoolean(status, show)
        }
    }

    /**
     * A missing key reads as false, so the content counts as not activated until
     * setUserActivateContent stores true.
     */
    override fun userActivateContent(contentType: UserActivateContentType): Boolean {
        return sharedPreferences.getBoolean(contentType.key, false)
    }

    override suspend fun setUserActivateContent(contentType: UserActivateContentType, isCheck: Boolean) {
        sharedPreferences.edit(){
            putBoolean(contentType.key, isCheck)
        }
    }


    override fun phoneNumber(): String {
        return sharedPreferences.getString(KEY_PHONE, "") ?: ""
    }
    override fun userEmail(): String {
        return sharedPreferences.getString(KEY_USER_EMAIL, "") ?: ""
    }





    /**
     * The other data source is cleared first. Then every key in this file is removed, tokens and
     * the onboarding flag included, before tokensStatus signals subscribers.
     */
    override suspend fun clearUserData() {
        userAppPreferencesDataSource.clearUserData()
        sharedPreferences.edit { clear() }
        _tokensStatus.emit(Unit)
    }


    override suspend fun setUserOnboardingShown() {
        sharedPreferences.edit {
            putBoolean(KEY_USER_ON_BOARDING, true)
        }

    }



    /**
     * Returns false until setUserOnboardingShown runs, and again after clearUserData.
     */
    override suspend fun userOnboardingFlowSeen(): Boolean {
        return sharedPreferences.getBoolean(KEY_USER_ON_BOARDING, false)
    }




}
