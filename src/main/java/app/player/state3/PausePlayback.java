/*
 * Stateless command exposed as a single shared instance with no fields.
 */
package app.player.state3;

public final class PausePlayback extends AdSourceFlowHolder {
    public static final PausePlayback INSTANCE = new PausePlayback();
}
