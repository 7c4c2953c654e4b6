/*
 * Serializable holder for an optional receiver stylesheet URL, null when absent.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteControlConfigSurrogate(val receiverStylesheetUrl: String? = null)
