/*
 * Returns a new, empty mutable map on each call, for use as a lazy initializer.
 */
package app.analytics4

 object NewMapFactory : () -> MutableMap<String, String?> {
    override fun invoke(): MutableMap<String, String?> {
        return mutableMapOf()
    }
}
