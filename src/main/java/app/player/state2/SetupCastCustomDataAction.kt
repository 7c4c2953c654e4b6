/*
 * Player event holding a Context and a Brightcove auth token for cast custom data.
 */
package app.player.state2

import android.content.Context

data class SetupCastCustomDataAction(val context: Context, val brightcoveAuthToken: String) : PlayerEvent {
    override fun toString(): String =
        "SetupCastCustomData(context=$context, brightcoveAuthToken=$brightcoveAuthToken)"
}
