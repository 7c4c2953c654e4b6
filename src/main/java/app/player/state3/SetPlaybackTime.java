/*
 * Value command carrying a playback time as a double, with equality, hashing and text built from
 * that one field.
 */
package app.player.state3;

public final class SetPlaybackTime extends StateAction {
    public final double playbackTime;

    public SetPlaybackTime(double playbackTime) {
        this.playbackTime = playbackTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetPlaybackTime)) return false;
        SetPlaybackTime other = (SetPlaybackTime) obj;
        // Double.compare makes 0.0 and -0.0 unequal and NaN equal to itself, which == would not.
        if (Double.compare(this.playbackTime, other.playbackTime) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches the Double.compare rule above, so equal times always hash alike.
        return Double.hashCode(this.playbackTime);
    }

    @Override
    public final String toString() {
        return "SetPlaybackTime(playbackTime=" + this.playbackTime + ")";
    }

}
