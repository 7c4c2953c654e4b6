/*
 * A one-method, suspending unit of work that a lambda can implement.
 */
package jobs

/** Work launched in a coroutine scope. */
fun interface JobSource {
    suspend fun run()
}
