/*
 * A contract for objects that let go of what they hold when asked.
 */
package app.util

/** Something holding a registration or resource that [dispose] releases. */
interface Disposable {
    fun dispose()
}
