/*
 * Fieldless TimedValueEvent, so it is not a PlayerEvent subtype.
 */
package player.event;

public final class SubtitleEvent extends TimedValueEvent {
}
