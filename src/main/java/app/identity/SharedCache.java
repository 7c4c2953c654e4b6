/*
 * Builds a CacheLoader over a store created by the configuration's identity storage provider,
 * while a static lock object and a static insertion-ordered map are shared by every instance.
 */
package app.identity;

import app.ui.support.CacheStore;

import java.util.LinkedHashMap;

import storage.CacheLoader;

public final class SharedCache {
    public final CacheLoader loader;
    public static final Object lock = new Object();
    public static final LinkedHashMap entries = new LinkedHashMap();
    
    public SharedCache(IdentityConfiguration config) {
        CacheStore store = config.identityStorageProvider.createStore(config);
        this.loader = new CacheLoader(store);
    }
}
