/*
 * Holds the same placeholder patterns as ResourceStrings together with a replaceable override map,
 * exposed a second time as dictionary.
 */
package app.localization

import android.content.Context

class StringTemplates(val appContext: Context) {

    val singleFormatPattern = "%[dsf]".toRegex()
    val precisionFormatPattern = "%.\\$[dsf]".toRegex()
    val templatePattern = "\\{\\{(.*?)\\}\\}".toRegex()

    var overrides: Map<String, String> = emptyMap()

    /** The backend dictionary: the string overrides, by resource key. */
    var dictionary: Map<String, String>
        get() = overrides
        set(value) {
            // Setting dictionary replaces overrides, so both names always read the same map.
            overrides = value
        }
}
