/*
 * Base type holding a final name string set once by its constructor.
 */
package app.player.state3;

public abstract class NamedState {
    public final String name;

    public NamedState(String name) {
        this.name = name;
    }
}
