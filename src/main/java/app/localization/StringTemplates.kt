package app.localization

import app.cast.BaseMobileApplication

/**
 * The patterns mirror those in ResourceStrings. The overrides start empty.
 */
class StringTemplates(val appContext: BaseMobileApplication) {

    val singleFormatPattern = "%[dsf]".toRegex()
    val precisionFormatPattern = "%.\\$[dsf]".toRegex()
    val templatePattern = "\\{\\{(.*?)\\}\\}".toRegex()

    var overrides: Map<String, String> = emptyMap()
}
