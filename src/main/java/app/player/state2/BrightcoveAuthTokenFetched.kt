/*
 * Player command that carries a single auth token string.
 */
package app.player.state2

data class BrightcoveAuthTokenFetched(val brightcoveAuthToken: String) : PlayerCommand
