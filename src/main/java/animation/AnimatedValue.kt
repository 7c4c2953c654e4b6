/*
 * Clamps a value of any type that converts to one to four floats by checking each float against
 * the matching float of the bounds. A missing bound leaves that side open. The original object is
 * returned whenever nothing changed, so callers can detect clamping by identity.
 */
package animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter

/** An animated value kept between optional bounds; [state] is what it shows. */
class AnimatedValue(
    @JvmField val typeConverter: TwoWayConverter<Any?, AnimationVector>,
    @JvmField val state: AnimatedState,
    @JvmField val lowerBound: Any? = null,
    @JvmField val upperBound: Any? = null,
) {
    companion object {
        /** [value] coerced into the bounds dimension by dimension; the same object when nothing had to change. */
        @JvmStatic
        fun clampValue(animated: AnimatedValue, value: Any?): Any? {
            // With no bounds there is no conversion at all.
            if (animated.lowerBound == null && animated.upperBound == null) return value
            val vector = animated.typeConverter.convertToVector(value)
            val lower = animated.lowerBound?.let { animated.typeConverter.convertToVector(it).floats() }
            val upper = animated.upperBound?.let { animated.typeConverter.convertToVector(it).floats() }
            val floats = vector.floats()
            var clamped = false
            for (i in floats.indices) {
                // A missing bound side uses infinity. For example, with bounds 0 to 1, a value of
                // 1.5 becomes 1.0 and sets clamped.
                val c = floats[i].coerceIn(lower?.get(i) ?: Float.NEGATIVE_INFINITY, upper?.get(i) ?: Float.POSITIVE_INFINITY)
                if (c != floats[i]) {
                    floats[i] = c
                    clamped = true
                }
            }
            // When nothing changed, the original object is returned rather than a copy rebuilt
            // from the vector.
            if (!clamped) return value
            // One to three floats pick the matching vector type; any other count builds a
            // four-float vector.
            val result = when (floats.size) {
                1 -> AnimationVector1D(floats[0])
                2 -> AnimationVector2D(floats[0], floats[1])
                3 -> AnimationVector3D(floats[0], floats[1], floats[2])
                else -> AnimationVector4D(floats[0], floats[1], floats[2], floats[3])
            }
            return animated.typeConverter.convertFromVector(result)
        }

        /**
         * Any other AnimationVector subtype yields no floats, so the loop changes nothing and
         * clampValue returns the value unchanged.
         */
        private fun AnimationVector.floats(): FloatArray = when (this) {
            is AnimationVector1D -> floatArrayOf(value)
            is AnimationVector2D -> floatArrayOf(v1, v2)
            is AnimationVector3D -> floatArrayOf(v1, v2, v3)
            is AnimationVector4D -> floatArrayOf(v1, v2, v3, v4)
            else -> floatArrayOf()
        }
    }
}
