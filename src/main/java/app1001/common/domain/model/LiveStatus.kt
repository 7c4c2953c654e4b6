/*
 * Only the exact flag "true" yields a live status, LIVE_ACTIVE when isLive is set and LIVE_DISABLE
 * otherwise; null or any other string gives NONE.
 */
package app1001.common.domain.model

enum class LiveStatus {
    LIVE_ACTIVE,
    LIVE_DISABLE,
    NONE;
    companion object {
        fun valueFor(value: String?, isLive: Boolean): LiveStatus {
            return when {
                value == "true" && isLive -> LIVE_ACTIVE
                value == "true" && !isLive -> LIVE_DISABLE
                else -> NONE
            }
        }
    }
}
