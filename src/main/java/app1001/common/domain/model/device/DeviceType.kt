/*
 * Enumerates device form factors with predicate helpers and lowercase names that fromString parses
 * back case-insensitively.
 */
package app1001.common.domain.model.device

enum class DeviceType {
    Mobile, Tablet, Tv;

    fun isMobile() = this == Mobile

    fun isTV() = this == Tv

    fun isTablet() = this == Tablet

    /**
     * Tv prints as "tv", the same text fromString matches.
     */
    override fun toString() = super.toString().lowercase()

    companion object {

        // Unknown values fall back to Mobile.
        fun fromString(type: String): DeviceType {
            return when(type.lowercase()) {
                "mobile" -> Mobile
                "tablet" -> Tablet
                "tv" -> Tv
                else -> Mobile
            }
        }
    }
}
