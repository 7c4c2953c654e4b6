/*
 * Models three grace-period states, each tied to an isp string. flagKey maps every state to one of
 * three fixed keys, and remainingDaysLeft reports a day count. Both use exhaustive whens over the
 * subclasses, so adding a subclass means extending each of them.
 */
package app1001.common.domain.model.isp

sealed class GracePeriodStatus {

    companion object {
        private const val KEY_EXPIRED_GRACE_PERIOD = "expired_grace_period"
        private const val KEY_ACTIVE_GRACE_PERIOD = "active_grace_period"
        private const val KEY_BEFORE_EXPIRATION = "before_expiration"

        /**
         * This holds exactly the keys flagKey can return, so a new key belongs here too.
         */
        val allKeys = listOf(
            KEY_EXPIRED_GRACE_PERIOD,
            KEY_ACTIVE_GRACE_PERIOD,
            KEY_BEFORE_EXPIRATION,
        )
    }

    data class ExpiredGracePeriod(val isp: String) : GracePeriodStatus()
    data class ActiveGracePeriod(val daysLeft: Int, val isp: String) : GracePeriodStatus()
    data class BeforeExpiration(val daysLeft: Int, val isp: String) : GracePeriodStatus()

    val flagKey: String
        get() = when (this) {
            is ExpiredGracePeriod -> KEY_EXPIRED_GRACE_PERIOD
            is ActiveGracePeriod -> KEY_ACTIVE_GRACE_PERIOD
            is BeforeExpiration -> KEY_BEFORE_EXPIRATION
        }

    /**
     * ExpiredGracePeriod stores no count and reports 0.
     */
    val remainingDaysLeft: Int
            get() {
                return when (this) {
                    is ExpiredGracePeriod -> 0
                    is ActiveGracePeriod -> daysLeft
                    is BeforeExpiration -> daysLeft
                }
            }
}
