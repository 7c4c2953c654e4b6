package pageui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Routes using this read a missing argument as an empty string, never null.
 */
object NavArgumentConfigurer {
    /** Declares a string navigation argument that defaults to an empty string. */
    @JvmField
    val NAV_ARG_CONFIG: NavArgumentBuilder.() -> Unit =
        {
            type = NavType.StringType
            defaultValue = ""
        }
}
