// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.event.data), which no registry serves.
package com.bitmovin.player.api.event.data

data class AnalyticsLicenseData(val key: String? = null)
