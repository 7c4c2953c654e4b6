/*
 * A SegmentedPeriodBase that also implements TimedPeriod. The constructor passes all twelve
 * arguments on unchanged and also keeps presentationTimeOffsetUs, which getDurationUs returns as
 * the duration.
 */
package app.media.period;

import app.media.base.Format;
import app.media.base.SegmentedPeriodBase;
import app.media.base.SegmentTemplate;

import java.util.List;

public final class SegmentedPeriod extends SegmentedPeriodBase implements TimedPeriod {

    public final long duration;

    public SegmentedPeriod(Format format, long id,
            long estimatedDurationUs, long contentDurationUs,
            long nextPeriodStartTimeUs, long movieTimescale,
            List boxes, long presentationTimeOffsetUs,
            SegmentTemplate initializationSegmentTemplate, SegmentTemplate segmentTemplate,
            long ptsCount, long trackEndPts) {
        super(format, id, estimatedDurationUs, contentDurationUs,
                nextPeriodStartTimeUs, movieTimescale,
                boxes, presentationTimeOffsetUs,
                initializationSegmentTemplate, segmentTemplate,
                ptsCount, trackEndPts);
        // The base class also receives this value; the copy kept here is the one getDurationUs
        // reports.
        this.duration = presentationTimeOffsetUs;
    }

    @Override
    public final long getDurationUs() {
        return this.duration;
    }
}
