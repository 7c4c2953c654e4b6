package app.player.state2

/**
 * A command the player view model sends to the player activity (navigate, close, network status,
 * token fetched), collected by the activity.
 */
interface PlayerCommand
