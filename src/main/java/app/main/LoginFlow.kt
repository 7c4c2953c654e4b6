/*
 * SyncMarker holding an asset ID and whether to return to content details.
 */
package app.main

data class LoginFlow(val assetId: String, val backToContentDetails: Boolean) : SyncMarker
