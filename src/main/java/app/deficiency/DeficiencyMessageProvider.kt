/*
 * Formats the message for an error code type with its replacements through ErrorCategories, using
 * the held Context.
 */
package app.deficiency

import android.content.Context
import app.util.ErrorCategories
import u7.ErrorCodeType

class DeficiencyMessageProvider(
    private val context: Context
) {
    fun format(type: ErrorCodeType, vararg replacements: String): String =
        ErrorCategories.getMessage(context, type, *replacements)
}
