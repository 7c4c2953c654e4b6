/*
 * Reports whether the remote safe-mode value maps to ON; exceptions are not caught here.
 */
package app.account

import app1001.common.domain.model.safeMode.SafeModeValues

suspend fun AppRepository.isSafeModeOn(): Boolean {
    val remoteService = getRemoteService()
    val value = remoteService.getSafeMode().value
    return SafeModeValues.valueFor(value) == SafeModeValues.ON
}
