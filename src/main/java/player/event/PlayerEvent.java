/*
 * Abstract base for the player events here; adds nothing beyond TimedEvent's timestamp.
 */
package player.event;

public abstract class PlayerEvent extends TimedEvent {
}
