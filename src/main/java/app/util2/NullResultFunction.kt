/*
 * A no-argument function that returns null every time it is invoked.
 */
package app.util2

object NullResultFunction : Function0<Any?> {
    override fun invoke(): Any? {
        return null
    }
}
