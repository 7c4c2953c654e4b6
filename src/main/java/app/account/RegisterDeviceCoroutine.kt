/*
 * Registers the device remotely with the token from syncFirebase. An empty string is sent when
 * that call fails or yields null, and failures are logged.
 */
package app.account

import app1001.common.domain.model.device.DeviceInfo
import timber.log.Timber

suspend fun AppRepository.registerDevice(deviceInfo: DeviceInfo): Result<Unit> = runCatching {
    getRemoteService().registerDevice(deviceInfo, syncFirebase().getOrNull() ?: "")
}.onFailure {
    Timber.tag("runCatchingWithLog")
    Timber.e(it, "Error: %s", it.message)
}
