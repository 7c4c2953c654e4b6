/*
 * Player event carrying a float seek position, compared by value.
 */
package app.player.state2;

public final class SeekTo implements PlayerEvent {
    public final float position;

    public SeekTo(float f) {
        this.position = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekTo)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and 0.0f different from -0.0f, unlike the ==
        // operator.
        return Float.compare(this.position, ((SeekTo) obj).position) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.position);
    }

    @Override
    public final String toString() {
        return "SeekTo(position=" + this.position + ")";
    }
}
