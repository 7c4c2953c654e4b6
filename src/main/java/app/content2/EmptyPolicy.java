/*
 * A stateless singleton policy: each key-set getter returns the one shared EmptySets instance, so
 * no key counts as hidden, pinned or ignored.
 */
package app.content2;

import app.collections.EmptySets;

import java.util.Set;

/** Empty hidden, pinned and ignored key sets. */
public final class EmptyPolicy extends BasePolicy {
    public static final EmptyPolicy INSTANCE = new EmptyPolicy();

    @Override public final Set getHiddenKeys() {
        return EmptySets.INSTANCE;
    }

    @Override public final Set getPinnedKeys() {
        return EmptySets.INSTANCE;
    }

    @Override public final Set getIgnoredKeys() {
        return EmptySets.INSTANCE;
    }
}
