/*
 * Wraps a fixed key map as a provider and answers membership from the stored values.
 */
package provider;

import java.util.Map;

/**
 * The set of view model keys of an activity component (Hilt's view model key map: every value
 * is TRUE, only membership counts).
 */
public final class MapFactory implements Provider2 {
    public final Map<?, Boolean> map;

    public MapFactory(Map<?, Boolean> map) {
        this.map = map;
    }

    public boolean contains(Object key) {
        // A missing key and a FALSE value both give false.
        return Boolean.TRUE.equals(map.get(key));
    }

    @Override
    public Map<?, Boolean> get() {
        return map;
    }
}
