package app.layout

import android.content.Context

class ScreenSizeProvider(val context: Context) : L5.h_2 {
    override fun c(constraints: z5.l): Any {
        val metrics = context.getResources().getDisplayMetrics()
        // The longer side is used for both dimensions, so 1080x2400 gives 2400x2400 in either
        // orientation.
        val size = Math.max(metrics.widthPixels, metrics.heightPixels)

        val dimension: L5.a_2 = L5.a_2(size)
        return Size(dimension, dimension)
    }

    /**
     * Equality by context matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
