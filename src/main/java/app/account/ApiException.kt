package app.account

/** A gateway call answered with an error status (the client is built with expectSuccess = true). */
typealias ApiException = io.ktor.client.plugins.ResponseException
