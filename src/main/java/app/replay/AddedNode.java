/*
 * A Gson record pairing a node id with its attribute map; the constructor stores the caller's map
 * reference as given.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class AddedNode {
    @SerializedName("id")
    private final int id;
    @SerializedName("attributes")
    private final Map<String, Object> attributes;

    public AddedNode(int id, Map<String, Object> attributes) {
        this.id = id;
        this.attributes = attributes;
    }
}
