/*
 * Gives the shared token store its name in this package and adds setter functions for callers that
 * set the login flag and the credentials as calls rather than by property assignment.
 */
package app.auth

import app1001.common.domain.model.account.UserCredentials

/**
 * The signed-in user's tokens and state as stored on the device (SharedPreferences
 * `user_auth_prefs`). The network layer reads the tokens for the bearer header and stores the new
 * ones after a refresh.
 */
typealias AuthTokenManager2 = datasource.AuthTokenManager2

fun AuthTokenManager2.setLoggedIn(loggedIn: Boolean) {
    isLoggedIn = loggedIn
}

fun AuthTokenManager2.setUserCredentials(credentials: UserCredentials) {
    userCredentials = credentials
}
