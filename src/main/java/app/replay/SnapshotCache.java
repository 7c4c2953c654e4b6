/*
 * An insertion-ordered raw LinkedHashMap, created empty with each cache object.
 */
package app.replay;

import java.util.LinkedHashMap;

public final class SnapshotCache {
    public final LinkedHashMap entries = new LinkedHashMap();
}
