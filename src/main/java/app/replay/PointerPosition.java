/*
 * A Gson record of a pointer position with a time offset; id is always written as 0, and only x, y
 * and timeOffset come from the caller.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

public final class PointerPosition {

    @SerializedName("x")
    private final int x;
    @SerializedName("y")
    private final int y;
    @SerializedName("id")
    private final int id;
    @SerializedName("timeOffset")
    private final long timeOffset;

    public PointerPosition(int x, int y, long timeOffset) {
        this.x = x;
        this.y = y;
        this.id = 0;
        this.timeOffset = timeOffset;
    }
}
