/*
 * Stateless command exposed as a single shared instance with no fields.
 */
package app.player.state3;

public final class ResumePlayback extends AdSourceFlowHolder {
    public static final ResumePlayback INSTANCE = new ResumePlayback();
}
