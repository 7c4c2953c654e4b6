/*
 * Immutable event holding two long timings for a frame, a presentation time and a release time.
 * Equality and hashing use both values and ignore the timestamp.
 */
package player.event;

public final class FrameAboutToBeRendered extends PlayerEvent {

    public final long presentationTimeUs;
    public final long releaseTimeNs;

    public FrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs) {
        this.presentationTimeUs = presentationTimeUs;
        this.releaseTimeNs = releaseTimeNs;
    }

    /**
     * Both longs must match exactly. A null argument or one of another class returns false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof FrameAboutToBeRendered) {
                FrameAboutToBeRendered other = (FrameAboutToBeRendered) obj;
                if (this.presentationTimeUs == other.presentationTimeUs) {
                    result = this.releaseTimeNs == other.releaseTimeNs;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds each value's high and low 32 bits, so small values hash to
        // themselves. For example, (5, 7) gives 5 * 31 + 7 = 162.
        int ret = Long.hashCode(this.presentationTimeUs);
        return ret * 31 + Long.hashCode(this.releaseTimeNs);
    }

    @Override
    public String toString() {
        return "FrameAboutToBeRendered(presentationTimeUs=" + this.presentationTimeUs + ", releaseTimeNs=" + this.releaseTimeNs + ')';
    }
}
