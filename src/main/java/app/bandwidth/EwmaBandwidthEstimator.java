/*
 * Keeps a running bandwidth estimate in bits per second that blends each new transfer rate into
 * the previous estimate, with larger transfers pulling it harder.
 */
package app.bandwidth;

public final class EwmaBandwidthEstimator implements BandwidthEstimator {
    public final double alpha;
    // Long.MIN_VALUE means no estimate yet.
    public long estimateBps;


    public EwmaBandwidthEstimator(double alpha) {
        this.alpha = alpha;
        this.estimateBps = Long.MIN_VALUE;
    }

    @Override
    public final long getEstimate() {
        return estimateBps;
    }


    @Override
    public final void addSample(long bytesTransferred, long durationUs) {
        // Bytes times 8 bits times one million microseconds per second, divided by the duration:
        // 125,000 bytes in 1,000,000 us gives 1,000,000 bps. A zero duration throws
        // ArithmeticException.
        long bitsPerSecond = bytesTransferred * 8000000L / durationUs;
        if (estimateBps == Long.MIN_VALUE) {
            estimateBps = bitsPerSecond;
        } else {
            // The old estimate keeps weight alpha raised to the square root of the byte count:
            // alpha 0.9999 and 10,000 bytes give 0.9999^100, about 0.99.
            double weight = Math.pow(alpha, Math.sqrt(bytesTransferred));
            estimateBps = (long) (weight * estimateBps + (1.0 - weight) * bitsPerSecond);
        }
    }


    @Override
    public final void reset() {
        estimateBps = Long.MIN_VALUE;
    }
}
