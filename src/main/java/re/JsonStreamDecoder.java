/*
 * Fetches the entryPoint interface from a Hilt component or component holder by delegating to
 * EntryPoints.get.
 */
package re;

/**
 * Looks an entry point up on a component or a component holder (Hilt's EntryPoints.get).
 */
public final class JsonStreamDecoder {
    private JsonStreamDecoder() {
    }

    public static <T> T decode(Object component, Class<T> entryPoint) {
        return dagger.hilt.EntryPoints.get(component, entryPoint);
    }
}
