/*
 * Stateless state action exposed as a single shared instance with no fields.
 */
package app.player.state3;

public final class ResetPlayback extends StateAction {
    public static final ResetPlayback INSTANCE = new ResetPlayback();
}
