/*
 * Estimates bandwidth as the average bitrate of the last ten samples, each weighted by the square
 * root of its byte count. weightedSum and weightSum are running totals that change on every add
 * and eviction, so getEstimate needs only one division.
 */
package app.bandwidth;

import android.os.SystemClock;

import androidx.core.view.h_2;

import java.util.ArrayDeque;

import app.media3.ClockSource;

public final class WeightedAverageEstimator implements BandwidthEstimator {
    public final ArrayDeque<WeightedSample> samples;
    public final h_2 timer;
    public final ClockSource clock;
    public double weightedSum;
    public double weightSum;


    public WeightedAverageEstimator() {
        this.samples = new ArrayDeque<>();
        this.timer = new h_2();
        this.clock = ClockSource.SYSTEM;
    }

    @Override
    public final long getEstimate() {
        // An empty window returns Long.MIN_VALUE, which also keeps the division away from a zero
        // weightSum after reset.
        return samples.isEmpty() ? Long.MIN_VALUE : (long) (this.weightedSum / this.weightSum);
    }


    @Override
    public final void addSample(long bytesTransferred, long durationUs) {
        while (true) {
            // Evicts the oldest samples until fewer than ten remain, taking each one's share out
            // of both sums.
            if (samples.size() >= 10L) {
                WeightedSample removed = samples.remove();
                weightedSum -= removed.bitrate * removed.weight;
                weightSum -= removed.weight;
            } else {
                break;
            }
        }

        double w = Math.sqrt(bytesTransferred);
        // 250,000 bytes over 500,000 us gives 4,000,000 bps, with a weight of 500.
        long bitrate = bytesTransferred * 8000000L / durationUs;
        // The sample time is read but not stored.
        SystemClock.elapsedRealtime();
        samples.add(new WeightedSample(bitrate, w));
        weightedSum += bitrate * w;
        weightSum += w;
    }

    /** Resets the estimator. */
    @Override
    public final void reset() {
        samples.clear();
        weightedSum = 0.0;
        weightSum = 0.0;
    }
}
