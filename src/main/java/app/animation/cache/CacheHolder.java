/*
 * Holds one shared static lock and an insertion-ordered static map, plus two per-instance helpers,
 * each built with a fixed integer argument.
 */
package app.animation.cache;

import androidx.dynamicanimation.animation.h_2;
import events.EventChannel;

import java.util.LinkedHashMap;

public final class CacheHolder {
    public static final Object lock = new Object();
    public final EventChannel cache = new EventChannel(19);
    public final h_2 animationHandler = new h_2(18);

    public static final LinkedHashMap entries = new LinkedHashMap<>();
}
