/*
 * Cue payload with its start time and an end computed as start plus duration, so start 1000 and
 * duration 500 give end 1500.
 */
package tracking;

import metadata.MetadataHolder;

public final class TimedCue {
    public final long endUs;
    public final MetadataHolder payload;
    public final long startUs;

    public TimedCue(MetadataHolder metadataHolder, long startUs, long duration) {
        this.payload = metadataHolder;
        this.startUs = startUs;
        this.endUs = startUs + duration;
    }
}
