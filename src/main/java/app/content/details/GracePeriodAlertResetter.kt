package app.content.details

import app.account.AccountRepository
import app.asset.SessionRepositoryImpl
import app1001.common.domain.model.isp.GracePeriodStatus

class GracePeriodAlertResetter(val accountRepository: AccountRepository) {

    /**
     * Turns the alert back on for every grace period status key, so each alert can show again.
     */
    suspend fun resetGracePeriodAlerts() {
        for (it in GracePeriodStatus.getAllKeys()) {
            (accountRepository as SessionRepositoryImpl).localUserAuthDataSource.setShouldShowGracePeriodAlert(it, true)
        }
        return
    }
}
