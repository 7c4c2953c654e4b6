/*
 * Stateless command exposed as a single shared instance with no fields.
 */
package app.player.state3;

public final class ReplayEventType extends AdSourceFlowHolder {
    public static final ReplayEventType INSTANCE = new ReplayEventType();
}
