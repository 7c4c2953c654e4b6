/*
 * Abstract TimedEvent branch beside PlayerEvent, extended by DurationChanged and SubtitleEvent.
 */
package player.event;

public abstract class TimedValueEvent extends TimedEvent {
}
