package app.profile

private suspend fun ProfileViewModel.updateWifiPreference(enabled: Boolean) {
    // Only persists the flag; the displayed state is not updated here.
    cacheStore.save(enabled)
}
