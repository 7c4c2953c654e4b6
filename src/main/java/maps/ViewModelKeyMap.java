/*
 * Copies a map into a HashMap keyed by Class, casting each key. A key that is not a Class throws
 * ClassCastException during construction.
 */
package maps;

import java.util.HashMap;
import java.util.Map;

/**
 * The view-model classes an activity component can build (Hilt's view-model key set: every value
 * is TRUE).
 */
public final class ViewModelKeyMap extends HashMap<Class<?>, Boolean> {
    public ViewModelKeyMap(Map<?, Boolean> keys) {
        for (Map.Entry<?, Boolean> entry : keys.entrySet()) {
            put((Class<?>) entry.getKey(), entry.getValue());
        }
    }
}
