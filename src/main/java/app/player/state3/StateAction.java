/*
 * Abstract command subtype with no members, extended by several state actions.
 */
package app.player.state3;

public abstract class StateAction extends Command {
}
