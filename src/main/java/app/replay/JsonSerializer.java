/*
 * Wraps a single Gson instance, created once for each JsonSerializer object.
 */
package app.replay;

import com.google.gson.Gson;

public final class JsonSerializer {
    public final Gson gson;

    public JsonSerializer() {
        this.gson = new Gson();
    }
}
