/*
 * Supplies an empty string each time it is invoked, as a no-argument function object.
 */
package app.mika.assets

object EmptyStringSupplier : () -> String {
    override fun invoke(): String {
        return ""
    }
}
