/*
 * Player event data class whose only property is the cue.
 */
package player.event

data class CueEnter(val cue: Cue) : PlayerEvent()
