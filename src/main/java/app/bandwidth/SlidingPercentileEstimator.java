/*
 * Estimates bandwidth as a weighted percentile of the most recent maxSamples transfers. Each
 * sample is held twice: a deque in arrival order picks what to evict, and a TreeSet in bitrate
 * order is walked to find the percentile. Both collections must hold the same objects, and
 * weightSum must stay equal to their total weight. Every addSample recomputes the estimate, which
 * is Long.MIN_VALUE until the first sample arrives and again after reset.
 */
package app.bandwidth;

import java.util.ArrayDeque;
import java.util.TreeSet;

import app.media3.AppLogger;

public final class SlidingPercentileEstimator implements BandwidthEstimator {

    public final TreeSet<BandwidthSample> sortedSamples;
    public final ArrayDeque<BandwidthSample> samples;
    public final double percentile;
    public final int maxSamples;
    public double weightSum;
    public long estimate;

    public SlidingPercentileEstimator(int maxSamples, double percentile) {
        // percentile must be between 0 and 1 inclusive; 0.5 gives the weighted median.
        AppLogger.check(percentile >= 0.0 && percentile <= 1.0);
        this.maxSamples = maxSamples;
        this.percentile = percentile;
        this.samples = new ArrayDeque<>();
        // When bitrates are equal, the identity hash breaks the tie, so the set keeps both samples
        // instead of treating the second as a duplicate.
        this.sortedSamples = new TreeSet<>((a, b) -> a.bitrate != b.bitrate
                ? Long.compare(a.bitrate, b.bitrate)
                : Integer.compare(System.identityHashCode(a), System.identityHashCode(b)));
        this.estimate = Long.MIN_VALUE;
    }

    @Override
    public final long getEstimate() {
        return estimate;
    }

    @Override
    public final void addSample(long bytesTransferred, long durationUs) {
        // Evicts the oldest samples first, keeping the window at maxSamples once the new sample is
        // added. Removing from the set works because the comparator finds that same object again.
        while (samples.size() >= maxSamples) {
            BandwidthSample removed = samples.remove();
            sortedSamples.remove(removed);
            weightSum -= removed.weight;
        }

        // Weight is the square root of the byte count, so a 10,000-byte transfer counts ten times
        // as much as a 100-byte one.
        double weight = Math.sqrt(bytesTransferred);
        long bitsPerSecond = bytesTransferred * 8000000L / durationUs;
        BandwidthSample newSample = new BandwidthSample(bitsPerSecond, weight);
        samples.add(newSample);
        sortedSamples.add(newSample);
        weightSum += weight;

        long estimateBps;
        if (!samples.isEmpty()) {
            double targetWeight = percentile * weightSum;
            double cumulativeWeight = 0.0;
            estimateBps = 0L;
            double prevCenterWeight = 0.0;

            // Walks the samples by bitrate and interpolates between the centers of neighbouring samples.
            for(BandwidthSample sample : sortedSamples) {
                // Adding half of the weight first puts cumulativeWeight at this sample's center.
                cumulativeWeight += sample.weight / 2.0;
                long bps = sample.bitrate;
                if (cumulativeWeight >= targetWeight) {
                    // If the first sample's center already reaches the target, its bitrate is used
                    // as is.
                    if (estimateBps == 0L) {
                        estimateBps = bps;
                    } else {
                        // Interpolates between the previous center and this one. Samples of 1,000
                        // bps and 3,000 bps, each with weight 2, at percentile 0.5 give a target
                        // of 2. The first center is 1, so the estimate becomes 1,000. The second
                        // center is 3, so the estimate is 1,000 + (2-1)*2,000/(3-1) = 2,000.
                        estimateBps += (long)((targetWeight - prevCenterWeight) * (double)(bps - estimateBps) / (cumulativeWeight - prevCenterWeight));
                    }
                    break;
                }

                prevCenterWeight = cumulativeWeight;
                cumulativeWeight += sample.weight / 2.0;
                estimateBps = bps;
            }
        } else {
            estimateBps = Long.MIN_VALUE;
        }
        estimate = estimateBps;
    }

    @Override
    public final void reset() {
        // Clears both collections together so that they stay in step.
        samples.clear();
        sortedSamples.clear();
        weightSum = 0.0;
        estimate = Long.MIN_VALUE;
    }
}
