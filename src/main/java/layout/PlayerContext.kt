package layout

/** What a player screen passes to its replay handler about where the player is shown. */
class PlayerContext
