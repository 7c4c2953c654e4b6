/*
 * Reads deviceInfo once and registers that device through the account repository.
 */
package app.main

internal suspend fun MainViewModel.configurationPrefetchJob() {
    val device = deviceInfo
    accountRepository.registerDevice(device)
}
