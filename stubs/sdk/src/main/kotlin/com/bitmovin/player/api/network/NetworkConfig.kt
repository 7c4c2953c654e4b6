// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.network), which no registry serves.
package com.bitmovin.player.api.network

data class NetworkConfig(val preprocessHttpRequestCallback: Any? = null, val preprocessHttpResponseCallback: Any? = null)
