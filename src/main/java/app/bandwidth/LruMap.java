/*
 * A LinkedHashMap limited to ten entries: after each insertion it drops the eldest entry once the
 * size goes above ten.
 */
package app.bandwidth;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {

    public final int variant;
    public final int maxEntries;

    /**
     * The default LinkedHashMap constructor keeps insertion order, so the eldest entry is the one
     * inserted first.
     */
    public LruMap(int variant) {
        this.variant = variant;
        this.maxEntries = 10;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // Both branches use the same limit, so variant does not change which entries are kept.
        switch (variant) {
            case 0:
                return size() > maxEntries;
            default:
                return size() > maxEntries;
        }
    }
}
