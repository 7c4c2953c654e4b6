/*
 * Immutable event giving a video width and height as ints plus a float aspect ratio. All three
 * fields, not the timestamp, define equality and hash.
 */
package player.event;

public final class VideoSizeChanged extends PlayerEvent {

    public final int width;
    public final int height;
    public final float aspectRatio;

    public VideoSizeChanged(int width, int height, float aspectRatio) {
        this.width = width;
        this.height = height;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Width, then height, then aspect ratio must match. The ratio uses Float.compare, so NaN
     * equals NaN and 0.0f differs from -0.0f. The ratio is stored as given and is never recomputed
     * from width and height.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof VideoSizeChanged) {
                VideoSizeChanged other = (VideoSizeChanged) obj;
                if (this.width == other.width) {
                    if (this.height == other.height) {
                        result = Float.compare(this.aspectRatio, other.aspectRatio) == 0;
                        return result;
                    }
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
        // Folds the fields as ((width * 31) + height) * 31 + the aspect-ratio hash. Width 2,
        // height 3 and ratio 0.0f give (62 + 3) * 31 + 0 = 2015.
        int ret = Integer.hashCode(this.width);
        ret = ret * 31 + Integer.hashCode(this.height);
        return ret * 31 + Float.hashCode(this.aspectRatio);
    }

    @Override
    public String toString() {
        return "VideoSizeChanged(width=" + this.width + ", height=" + this.height + ", aspectRatio=" + this.aspectRatio + ')';
    }
}
