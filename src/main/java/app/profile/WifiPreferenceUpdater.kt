/*
 * Persists the Wi-Fi-only download choice through the view model's cacheStore.
 */
package app.profile

internal suspend fun ProfileViewModel.updateWifiPreference(enabled: Boolean) {
    cacheStore.save(enabled)
}
