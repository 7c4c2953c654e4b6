/*
 * Stateless command kept as one shared instance, so identity compares it.
 */
package app.player.state3;

public final class ClearErrors extends AdSourceFlowHolder {
    public static final ClearErrors INSTANCE = new ClearErrors();
}
