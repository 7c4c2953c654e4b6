/*
 * Stateless command exposed as a single shared instance with no fields.
 */
package app.player.state3;

public final class DismissStore extends AdSourceFlowHolder {
    public static final DismissStore INSTANCE = new DismissStore();
}
