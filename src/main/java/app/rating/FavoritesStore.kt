/*
 * Makes the gateway client's locale follow a flow. A coroutine on the IO dispatcher copies each
 * emitted value into a field, and getLocale returns that field, so each request takes the newest
 * locale at the time it is built.
 */
package app.rating

import app.auth.AuthTokenManager2
import callbacks.ClientCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The account repository's gateway client. It follows [localeFlow], so requests that send the
 * locale use the latest one; until the flow's first value the locale is empty.
 */
class FavoritesStore(
    baseUrl: String,
    val json: Json,
    localeFlow: Flow<String>,
    authTokenManager: AuthTokenManager2,
) : ApiClient(baseUrl, { "" }, ClientCallbacks.DEFAULT, authTokenManager) {
    // Volatile because the collector writes from an IO thread while requests read it from other
    // threads.
    @Volatile
    private var locale: String = ""

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            localeFlow.collect { locale = it }
        }
    }

    override fun getLocale(): String = locale
}
