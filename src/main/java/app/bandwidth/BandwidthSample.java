/*
 * Pairs a measured bitrate with a weight, and orders samples by bitrate alone, so two samples with
 * equal bitrates compare as equal.
 */
package app.bandwidth;

import app.media3.AndroidUtil;

public final class BandwidthSample implements Comparable {
    public final long bitrate;
    public final double weight;


    public BandwidthSample(long bitrate, double weight) {
        this.bitrate = bitrate;
        this.weight = weight;
    }

    @Override
    public final int compareTo(Object other) {
        // An argument that is not a BandwidthSample throws ClassCastException.
        BandwidthSample sample = (BandwidthSample) other;
        return  AndroidUtil.compare(bitrate, sample.bitrate);
    }
}
