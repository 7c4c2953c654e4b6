/*
 * Base command whose effect list stays empty unless a subclass overrides getEffects.
 */
package app.player.state3;

import java.util.List;

import java.util.Collections;

public abstract class Command {
    public List getEffects() {
        return Collections.emptyList();
    }
}
