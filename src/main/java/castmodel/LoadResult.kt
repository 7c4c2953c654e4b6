/*
 * Names the two outcomes of a media load on the receiver.
 */
package castmodel

/** Whether a media load on the Cast receiver succeeded. */
enum class LoadResult {
    LOADED,
    FAILED,
}
