/*
 * Declares one suspending fetch that returns an untyped result.
 */
package sessions

/** Something fetched by suspending; read once, blocking the caller. */
interface SessionSource {
    suspend fun fetch(): Any?
}
