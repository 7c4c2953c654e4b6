/*
 * Out variance with Nothing lets a Success fit any error type and a Failure fit any value type.
 */
package outcome

/** The result of an operation: a [Success] with its value or a [Failure] with its error. */
sealed class Outcome<out T, out E>

data class Success<out T>(val value: T) : Outcome<T, Nothing>()

data class Failure<out E>(val error: E) : Outcome<Nothing, E>()
