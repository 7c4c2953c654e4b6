/*
 * A Gson record of a removed node; parentId is a boxed Integer so it may be null, and a default
 * Gson then omits it.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

public final class RemovedNode {
    @SerializedName("id")
    private final int id;
    @SerializedName("parentId")
    private final Integer parentId;

    public RemovedNode(int id, Integer parentId) {
        this.id = id;
        this.parentId = parentId;
    }
}
