/*
 * Event names passed to analytics. Each is used as is, except SUBTITLE_SELECTED, which is a
 * prefix.
 */
package app.player.state

/** Names of the analytics events the player screen logs. */
object PlayerAction {
    const val SETTINGS_DISMISSED = "player_settings_dismissed"
    const val SKIP_FORWARD = "player_skip_forward"
    const val SKIP_BACKWARD = "player_skip_backward"

    /** Followed by the language of the chosen subtitle, or "N/A" for none. */
    const val SUBTITLE_SELECTED = "player_subtitle_"
}
