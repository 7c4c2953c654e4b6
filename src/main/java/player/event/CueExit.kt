/*
 * Player event holding a single cue, with data-class equality on it.
 */
package player.event

data class CueExit(val cue: Cue) : PlayerEvent()
