package app.replay;

import com.google.gson.annotations.SerializedName;

/**
 * All events built here have id 0, source 2 and pointerType 2; only type and position vary.
 */
public final class PointerEvent {

    @SerializedName("id")
    private final int id;

    @SerializedName("type")
    private final int type;

    @SerializedName("x")
    private final int x;

    @SerializedName("y")
    private final int y;

    @SerializedName("source")
    private final int source;

    @SerializedName("pointerType")
    private final int pointerType;

    /**
     * Create a pointer event with the given type and position.
     *
     * @param type The type of the pointer event
     * @param x The x coordinate of the pointer event
     * @param y The y coordinate of the pointer event
     */
    public PointerEvent(int type, int x, int y) {
        this.id = 0;
        this.type = type;
        this.x = x;
        this.y = y;
        // The constructor never takes source or pointerType; change these two constants to emit
        // other values.
        this.source = 2;
        this.pointerType = 2;
    }
}
