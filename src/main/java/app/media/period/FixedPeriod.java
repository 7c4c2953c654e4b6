/*
 * A FixedPeriodBase that reports, through TimedPeriod, a duration taken from its
 * presentationTimeOffsetUs constructor argument.
 */
package app.media.period;

import app.media.base.Format;
import app.media.base.FixedPeriodBase;

public final class FixedPeriod extends FixedPeriodBase implements TimedPeriod {

    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final long duration;

    public FixedPeriod(Format format, long id, long estimatedDurationUs,
            long contentDurationUs, long nextPeriodStartTimeUs,
            long presentationTimeOffsetUs) {
        // the offset is kept here only; the base class does not receive it
        super(format, id, estimatedDurationUs, contentDurationUs,
                nextPeriodStartTimeUs);
        this.duration = presentationTimeOffsetUs;
    }

    @Override
    public final long getDurationUs() {
        return this.duration;
    }
}
