/*
 * Holds a fixed, ordered list of six player event classes: play, playing, paused, time changed,
 * stall started and resume.
 */
package ads

import player.event.Paused
import player.event.Play
import player.event.Playing
import player.event.ResumeEvent
import player.event.StallStartedEvent
import player.event.TimeChanged

internal object AdEventTypes {
    val eventTypes = listOf(
        Play::class,
        Playing::class,
        Paused::class,
        TimeChanged::class,
        StallStartedEvent::class,
        ResumeEvent::class
    )
}
