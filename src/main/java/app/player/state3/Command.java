package app.player.state3;

import java.util.List;

import collections.EmptyList;

/**
 * Base command; has no effects unless a subclass overrides getEffects.
 */
public abstract class Command {
    public List getEffects() {
        return EmptyList.INSTANCE;
    }
}
