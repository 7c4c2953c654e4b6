/*
 * An immutable pair of a bitrate in bits per second and the weight it carries in averaging.
 */
package app.bandwidth;

public final class WeightedSample {
    public final long bitrate;
    public final double weight;

    public WeightedSample(long bitrate, double weight) {
        this.bitrate = bitrate;
        this.weight = weight;
    }
}
