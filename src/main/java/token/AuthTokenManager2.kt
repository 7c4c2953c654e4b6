package token

/** The signed-in user's tokens and flags, under the name the graph's providers use. */
typealias AuthTokenManager2 = datasource.AuthTokenManager2
