/*
 * Gives image loading a square target size whose side is the screen's longer pixel dimension.
 * Equality and hashing follow the context, so resolvers built on one context compare equal.
 */
package app.layout

import android.content.Context

class ScreenSizeProvider(val context: Context) : coil.size.SizeResolver {
    override suspend fun size(): coil.size.Size {
        val metrics = context.getResources().getDisplayMetrics()
        // For example, a 1080 by 2400 display resolves to 2400 by 2400.
        val size = Math.max(metrics.widthPixels, metrics.heightPixels)

        val dimension = coil.size.Dimension.Pixels(size)
        return coil.size.Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
