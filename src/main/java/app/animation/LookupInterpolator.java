/*
 * Maps animation progress to an output by linear interpolation over an evenly spaced table, where
 * entry i stands for input i * stepSize.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float stepSize;
    public final float[] values;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // The table needs at least two entries; with one, the index below becomes -1.
        this.stepSize = 1.0f / (values.length - 1);
    }

    // Interpolates between the two table entries surrounding the input.
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float step = this.stepSize;
        float[] values = this.values;
        // Clamping to length - 2 keeps min + 1 in bounds. For 5 entries and f = 0.6, (int)(4 *
        // 0.6) = 2, so the result blends values[2] and values[3] by (0.6 - 0.5) / 0.25 = 0.4.
        int min = Math.min((int) ((values.length - 1) * f), values.length - 2);
        float current = values[min];
        return current + ((f - (min * step)) / step) * (values[min + 1] - current);
    }
}
