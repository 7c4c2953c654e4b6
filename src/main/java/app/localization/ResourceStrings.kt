/*
 * Resolves app strings inside Compose, letting a map of overrides keyed by resource entry name
 * take precedence over Android string resources. The override map comes from the composition local
 * that ProvideLocalization fills, and it is empty by default. The formatting functions rewrite
 * printf-style placeholders into {{value}} tokens and fill them in order from text or number
 * arguments. Other arguments fill named {{token}} placeholders from their same-named fields
 * through reflection. On failure they fall back to the platform formatter or to the id itself.
 */
package app.localization

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import timber.log.Timber

object ResourceStrings {

    /**
     * Matches single placeholders such as %s, %d and %f.
     */
    val singleFormatPattern = "%[dsf]".toRegex()
    /**
     * Matches "%", any one character, "$" and d, s or f, such as "%1$s".
     */
    val precisionFormatPattern = "%.\\$[dsf]".toRegex()
    /**
     * The lazy group makes "{{a}} and {{b}}" yield two tokens, a and b, not one spanning both.
     */
    val templatePattern = "\\{\\{(.*?)\\}\\}".toRegex()

    /**
     * Static local: providing a new map invalidates the whole provided subtree rather than
     * tracking individual readers.
     */
    val stringOverrides = staticCompositionLocalOf(EmptyMapFactory)

    @Composable
    @ReadOnlyComposable
    fun getPlanString(packageCode: Int, args: Array<Any>): String {
        val resources = currentResources()
        val key = resources.getResourceEntryName(R.string.non_hls_plan_title)
        // Builds a sibling key by replacing "packageCode" in the entry name, ignoring case. A name
        // containing "_packagecode_" with code 3 gets "_packageCode3Plan_". A name without that
        // text is used unchanged.
        val planKey = key.replace("packageCode", "packageCode${packageCode}Plan", ignoreCase = true)
        return formatStringById(planKey, args)
    }

    @Composable
    @ReadOnlyComposable
    fun getOverridableString(
        resId: Int
    ): String {
        val resources = currentResources()
        val key = resources.getResourceEntryName(resId)
        // An override stored under the entry name wins over the packaged resource text.
        return stringOverrides.current.getOrElse(key) {
            resources.getString(resId)
        }
    }

    /**
     * Formats a string resource, preferring an override from [stringOverrides]
     *
     * Example:
     * <resource name="example_string">User's Name is %s</resource>
     *
     * ${formatString(R.string.example_string, arrayOf(username))}
     *
     * @param resId e.g R.string.example_string
     * @param formatArgs the formatting arguments
     * @return Formatted string
     */
    @Composable
    @ReadOnlyComposable
    fun formatString(resId: Int, formatArgs: Array<Any>): String {
        val overrides = stringOverrides.current
        val resources = currentResources()
        return try {
            var resourceString = overrides.getOrElse(
                resources.getResourceEntryName(resId)
            ) { resources.getString(resId) }
            // Both placeholder forms become {{value}}, so "%s has %d items" with ("box", 3) fills
            // in order to "box has 3 items".
            resourceString = resourceString.replace(singleFormatPattern, "{{value}}")
            resourceString = resourceString.replace(precisionFormatPattern, "{{value}}")
            formatArgs.forEach { arg ->
                if (arg !is CharSequence && arg !is Number) {
                    // Create a list of expected tokens
                    val tokens = templatePattern.findAll(resourceString).toList()
                        .map{ it.groups[1]?.value ?: "" }
                        .toList()
                    // Inspect the argument for variables matching the tokens
                    for (token in tokens) {
                        // declaredFields covers only the argument's own class, so inherited fields
                        // never match a token.
                        val matchedField = arg::class.java.declaredFields.find { it.name == token }
                        matchedField?.let {
                            // Allows private fields to be read. A field holding null leaves its
                            // token in the text.
                            it.isAccessible = true
                            val matchedValue = it.get(arg) ?: return@let
                            resourceString = resourceString.replace(
                                "{{$token}}",
                                matchedValue.toString()
                            )
                        }
                    }
                } else {
                    resourceString = resourceString.replaceFirst("{{value}}", arg.toString())
                }
            }
            // An empty result throws IllegalStateException. The handler below then formats the
            // packaged resource with the platform formatter, ignoring any override.
            check(resourceString.isNotEmpty())
            resourceString
        } catch (e: Resources.NotFoundException) {
            // A missing resource yields the numeric id as text.
            resId.toString()
        } catch (e: IllegalStateException) {
            Timber.d(e)
            resources.getString(resId, *formatArgs)
        } catch (e: Exception) {
            Timber.d(e)
            resId.toString()
        }
    }

    /**
     * Formats a string looked up by its resource name
     *
     * Example:
     * <resource name="example_string">User's Name is %s</resource>
     *
     * ${formatStringById("example_string", ...)}
     *
     * @param id the string resource name, e.g. "example_string"
     * @param args the formatting arguments
     * @return Formatted string
     */
    @Composable
    @ReadOnlyComposable
    fun formatStringById(id: String, args: Array<Any>): String {
        val overrides = stringOverrides.current
        val resources = currentResources()
        // An empty name returns "" before any resource lookup.
        if (id.isEmpty()) {
            return ""
        }
        // getIdentifier returns 0 for an unknown name. Without an override, getString(0) then
        // throws NotFoundException and the name itself is returned.
        val resource = resources.getIdentifier(id, "string", LocalContext.current.packageName)
        return try {
            // Overrides are matched directly by the given name.
            var resourceString = overrides.getOrElse(id) { resources.getString(resource) }
            resourceString = resourceString.replace(singleFormatPattern, "{{value}}")
            resourceString = resourceString.replace(precisionFormatPattern, "{{value}}")
            args.forEach { arg ->
                if (arg !is CharSequence && arg !is Number) {
                    // Create a list of expected tokens
                    val tokens = templatePattern.findAll(resourceString)
                        .toList()
                        .map{ it.groups[1]?.value ?: "" }
                    // Inspect the argument for variables matching the tokens
                    for (token in tokens) {
                        val matchedField = arg::class.java.declaredFields.find { it.name == token }
                        matchedField?.let {
                            it.isAccessible = true
                            val matchedValue = it.get(arg) ?: return@let
                            resourceString = resourceString.replace(
                                "{{$token}}",
                                matchedValue.toString()
                            )
                        }
                    }
                } else {
                    resourceString = resourceString.replaceFirst("{{value}}", arg.toString())
                }
            }
            check(resourceString.isNotEmpty())
            resourceString
        } catch (e: Resources.NotFoundException) {
            id
        } catch (e: IllegalStateException) {
            Timber.d(e)
            // This function catches only these two exceptions, so any other error reaches the
            // caller.
            resources.getString(resource, *args)
        }
    }

    /** The string resource named [key], or [key] itself when there is none. */
    @Composable
    @ReadOnlyComposable
    fun getStringByKey(key: String): String = formatStringById(key, emptyArray())

    @Composable
    @ReadOnlyComposable
    fun currentResources(): Resources {
        // Read so that calling composables are invalidated when the configuration, such as the
        // locale, changes. The value itself is unused.
        LocalConfiguration.current
        return LocalContext.current.resources
    }
}
