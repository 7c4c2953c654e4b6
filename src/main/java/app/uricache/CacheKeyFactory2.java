/*
 * Contract for turning a data object and Coil request options into a string cache key.
 */
package app.uricache;

import coil.request.Options;

public interface CacheKeyFactory2 {
    String key(Object data, Options ctx);
}
