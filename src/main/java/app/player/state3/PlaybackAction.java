/*
 * Abstract StateAction subtype that declares nothing further of its own.
 */
package app.player.state3;

public abstract class PlaybackAction extends StateAction {
}
