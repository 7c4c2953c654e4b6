/*
 * An AbstractPeriod that also reports a fixed duration through TimedPeriod. Every constructor
 * argument goes to the base class, and presentationTimeOffsetUs is also kept here as the value
 * getDurationUs returns.
 */
package app.media.period;

import app.media.base.AbstractPeriod;
import app.media.base.Format;

import java.util.List;

public final class FixedDurationPeriod extends AbstractPeriod implements TimedPeriod {

    public final long duration;

    public FixedDurationPeriod(Format format, long id, long estimatedDurationUs,
            long contentDurationUs, long nextPeriodStartTimeUs,
            List boxes, long presentationTimeOffsetUs,
            List ptsTrackConfigs, long movieTimescale,
            long localSeekingEnabled) {
        super(format, id, estimatedDurationUs, contentDurationUs,
                nextPeriodStartTimeUs, boxes, presentationTimeOffsetUs,
                ptsTrackConfigs, movieTimescale, localSeekingEnabled);
        // Whatever is passed as presentationTimeOffsetUs becomes the reported duration; for
        // example, 5000000 makes getDurationUs() return 5000000.
        this.duration = presentationTimeOffsetUs;
    }

    @Override
    public final long getDurationUs() {
        return this.duration;
    }
}
