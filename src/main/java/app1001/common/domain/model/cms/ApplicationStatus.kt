/*
 * Names eight application states; declaration order sets each constant's ordinal.
 */
package app1001.common.domain.model.cms

enum class ApplicationStatus {
    NO_OP,
    ACTIVE,
    MAINTENANCE,
    GEOBLOCKED,
    ERROR,
    SIDELOADED,
    OFFLINE,
    VPN_CONNECTED
}
