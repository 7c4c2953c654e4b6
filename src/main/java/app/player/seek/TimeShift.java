/*
 * Immutable record of a seek from one position to another, with its origin and an optional
 * SeekMode; equality and hashing cover all four fields.
 */
package app.player.seek;

import com.bitmovin.player.api.SeekMode;

public final class TimeShift extends SeekBase {
    public final double from;
    public final SeekMode mode;
    public final SeekOrigin origin;
    public final double to;

    public TimeShift(double from, double to, SeekOrigin origin, SeekMode mode) {
        this.from = from;
        this.to = to;
        this.origin = origin;
        this.mode = mode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeShift)) {
            return false;
        }
        TimeShift timeShift = (TimeShift) obj;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, so shifts with from=0.0
        // and from=-0.0 are different.
        return Double.compare(this.from, timeShift.from) == 0 && Double.compare(this.to, timeShift.to) == 0 && this.origin == timeShift.origin && this.mode == timeShift.mode;
    }

    public final int hashCode() {
        int c = io.sentry.a_2.c(Double.hashCode(this.from) * 31, 31, this.to);
        // origin must be non-null or hashing throws; a null mode adds 0.
        int i = (this.origin.hashCode() + c) * 31;
        SeekMode seekMode = this.mode;
        return i + (seekMode == null ? 0 : seekMode.hashCode());
    }

    public final String toString() {
        return "TimeShift(from=" + this.from + ", to=" + this.to + ", origin=" + this.origin + ", mode=" + this.mode + ')';
    }
}
