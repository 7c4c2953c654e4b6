package app.player.state2

/**
 * An event of the player screen (a user action or a playback notice) handled by the player view
 * model's onEvent.
 */
interface PlayerEvent
