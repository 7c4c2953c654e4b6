/*
 * Builds an ErrorEvent for a category by formatting its message with the given replacements
 * through the provider, and attaches the optional cause.
 */
package app.deficiency

import player.event.ErrorEvent
import u7.ErrorCategory
import java.io.Serializable

class DeficiencyFactory(
    val deficiencyMessageProvider: DeficiencyMessageProvider
) {
    fun create(category: ErrorCategory, cause: Serializable? = null, vararg replacements: String): ErrorEvent {
        val message = deficiencyMessageProvider.format(category, *replacements)
        return ErrorEvent(category, message, cause)
    }
}
