/*
 * Supplies an empty string map, the default for string overrides.
 */
package app.localization

object EmptyMapFactory : () -> Map<String, String> {

    override fun invoke(): Map<String, String> {
        return emptyMap()
    }
}
