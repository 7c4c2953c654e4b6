/*
 * Marker event with no fields; equality falls back to object identity.
 */
package player.event;

public final class ErrorMarkerEvent extends PlayerEvent {
}
