/*
 * Immutable event pairing a dropped-frame count with an elapsed time. Both fields, but not the
 * inherited timestamp, decide equality and hash.
 */
package player.event;

public final class DroppedVideoFrames extends PlayerEvent {

    public final int droppedFrames;
    public final double elapsedTime;

    public DroppedVideoFrames(int droppedFrames, double elapsedTime) {
        this.droppedFrames = droppedFrames;
        this.elapsedTime = elapsedTime;
    }

    /**
     * The count is checked first. The double then goes through Double.compare, so NaN equals NaN
     * while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DroppedVideoFrames)) {
                return false;
            } else {
                DroppedVideoFrames other = (DroppedVideoFrames) obj;
                if (this.droppedFrames != other.droppedFrames) {
                    return false;
                } else {
                    return Double.compare(this.elapsedTime, other.elapsedTime) == 0;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two fields by multiplying by 31 and adding. For (3, 0.0) that is 3 * 31 + 0
        // = 93.
        int ret = Integer.hashCode(this.droppedFrames);
        return ret * 31 + Double.hashCode(this.elapsedTime);
    }

    @Override
    public String toString() {
        return "DroppedVideoFrames(droppedFrames=" + this.droppedFrames + ", elapsedTime=" + this.elapsedTime + ')';
    }
}
