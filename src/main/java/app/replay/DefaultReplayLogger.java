/*
 * Holds one shared Pair2 constant built from null and the empty list.
 */
package app.replay;

import collections.EmptyList;
import core.Pair2;

public abstract class DefaultReplayLogger {
    public static final Pair2 defaultPair = new Pair2(null, EmptyList.INSTANCE);
}
