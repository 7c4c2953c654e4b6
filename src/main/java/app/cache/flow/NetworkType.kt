/*
 * Lists the transport kinds of the active network; OTHER covers any remaining transport.
 */
package app.cache.flow

/** The transport of the active network, as [AvailableState] reports it. */
enum class NetworkType {
    WIFI,
    MOBILE,
    ETHERNET,
    VPN,
    OTHER
}
