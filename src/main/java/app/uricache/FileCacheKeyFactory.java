/*
 * Keys a File by its path, optionally followed by its modification time.
 */
package app.uricache;

import coil.request.Options;

import java.io.File;

public final class FileCacheKeyFactory implements CacheKeyFactory2 {

    public final boolean includeLastModified;

    public FileCacheKeyFactory(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public final String key(Object data, Options ctx) {
        File file = (File) data;
        if (includeLastModified) {
            // For example, path /tmp/x.png with lastModified 42 gives /tmp/x.png:42; a missing
            // file gives the suffix 0.
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
