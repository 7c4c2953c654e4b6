package auth

/** The token store under the name the HTTP client factories use. */
typealias AuthTokenManager = app.auth.AuthTokenManager2
