/*
 * Pairs a lower and an upper bound of one type, covariant in T.
 */
package captured.types

data class ApproximationBounds<out T>(val lower: T, val upper: T)
