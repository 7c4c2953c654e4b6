/*
 * An abstract Gson base holding a node id and a type code; each subclass chooses the type, as
 * DocumentNode passes 0.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

public abstract class Node2 {
    @SerializedName("id")
    private final int id;
    @SerializedName("type")
    private final int type;

    public Node2(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public final int getId() {
        return this.id;
    }
}
