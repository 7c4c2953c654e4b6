/*
 * Player event carrying the Context for a share action, printed as OnShareClicked.
 */
package app.player.state2

import android.content.Context

data class ShareClickedAction(val context: Context) : PlayerEvent {
    override fun toString(): String = "OnShareClicked(context=$context)"
}
