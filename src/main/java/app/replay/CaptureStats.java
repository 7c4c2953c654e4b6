/*
 * Gson writes only captureMs and errorMessages, because it skips the transient durationMs and
 * count; the set keeps messages in first-seen order without duplicates.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CaptureStats {

    @SerializedName("captureMs")
    public List<Long> captureMs = new ArrayList<>();

    @SerializedName("errorMessages")
    public Set<String> errorMessages = new LinkedHashSet<>();

    public transient long durationMs;
    public transient int count;
}
