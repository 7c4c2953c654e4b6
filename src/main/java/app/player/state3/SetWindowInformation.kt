/*
 * Source action carrying window information; its sourceId, returned by getText(), selects the
 * ManifestSource state it updates.
 */
package app.player.state3

import app.player.flow.WindowInformation

data class SetWindowInformation(
    val sourceId: String,
    val windowInformation: WindowInformation,
) : SourceAction() {

    override fun getText(): String = sourceId
}
