/*
 * Base class for marker states, holding one enabled flag fixed at construction.
 */
package app.player.state2;

public abstract class FlagState {
    public final boolean enabled;

    public FlagState(boolean z) {
        this.enabled = z;
    }
}
