/*
 * A single suspend operation that wipes the stored app preferences.
 */
package datasource

/** The app-preference store, as the auth data source sees it: it is wiped on logout. */
interface UserAppPreferencesDataSource {
    suspend fun clearUserData()
}
