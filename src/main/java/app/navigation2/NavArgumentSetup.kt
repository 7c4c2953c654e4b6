/*
 * Builder lambdas for navigation arguments. Strings get StringType and booleans get BoolType
 * defaulting to false; because each has a default, the argument can be left out when navigating.
 */
package app.navigation2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * [NavArgument] builder configuration for string and boolean arguments.
 */
private object NavArgumentSetup {
    val STRING_ARG: NavArgumentBuilder.() -> Unit = {
        type = NavType.StringType
        defaultValue = ""
    }

    val BOOLEAN_ARG: NavArgumentBuilder.() -> Unit = {
        type = NavType.BoolType
        defaultValue = false
    }
}
