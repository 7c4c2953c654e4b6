package app.navigation3

/**
 * A one-off effect the main view model sends to the screen (open the player...).
 */
interface Effect
