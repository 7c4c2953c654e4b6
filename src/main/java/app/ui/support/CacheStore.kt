/*
 * Each instance uses only one of its two construction paths. The preference constructor leaves
 * dataSource and repository null. The content constructor leaves preferences null, so for such a
 * store events is an empty flow and save does nothing.
 */
package app.ui.support

import app.account.AppRepository
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.ApplicationPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow

/**
 * The app's stored state as the screens read it. Built over the preferences, [events] delivers
 * the user's settings (language, Wi-Fi-only downloads) again on each change; built over the local
 * content database and the account gateway, it serves the content flows ([dataSource]).
 */
class CacheStore private constructor(
    val preferences: AppPreferences?,
    val dataSource: LocalDataSourceImpl?,
    val repository: AppRepository?,
) {
    constructor(preferences: AppPreferences) : this(preferences, null, null)

    constructor(dataSource: LocalDataSourceImpl, repository: AppRepository) : this(null, dataSource, repository)

    /**
     * combine waits until both flows have emitted once, then emits a new ApplicationPreferences
     * whenever either changes; for example, turning Wi-Fi-only off emits the current locale with
     * false.
     */
    val events: Flow<ApplicationPreferences> = preferences?.let { prefs ->
        combine(prefs.localeFlow, prefs.downloadOnlyWifiFlow) { locale, wifiOnly -> ApplicationPreferences(locale, wifiOnly) }
    } ?: emptyFlow()

    /** Stores whether downloads run over Wi-Fi only. */
    suspend fun save(downloadOnlyOnWifi: Boolean) {
        // Without preferences, this call is a no-op.
        preferences?.setDownloadOnlyWifi(downloadOnlyOnWifi)
    }
}
