/*
 * Payload-free event type carrying only the inherited millisecond timestamp.
 */
package player.event;

public final class DestroyEvent extends PlayerEvent {
}
