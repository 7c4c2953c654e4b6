/*
 * Marker subclass of Command that adds no members; several commands extend it.
 */
package app.player.state3;

public abstract class AdSourceFlowHolder extends Command {
}
