/*
 * SyncMarker holding an asset ID and whether this is a voucher flow.
 */
package app.main

data class SubscriptionFlow(val isVoucherFlow: Boolean, val assetId: String) : SyncMarker
