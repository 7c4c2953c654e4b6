/*
 * Turns the grace-period alert back on for every key in GracePeriodStatus.allKeys, writing true to
 * the local auth data source one key at a time.
 */
package app.content.details

import account.AccountRepository
import app1001.common.domain.model.isp.GracePeriodStatus

class GracePeriodAlertResetter(val accountRepository: AccountRepository) {

    suspend fun resetGracePeriodAlerts() {
        for (it in GracePeriodStatus.allKeys) {
            accountRepository.localUserAuthDataSource.setShouldShowGracePeriodAlert(it, true)
        }
        return
    }
}
