/*
 * Configures a navigation argument according to an index. Indexes 0–4 give a string with an empty
 * default, and only 3 is nullable. 5 and 6 give non-null strings defaulting to "CATEGORY" and
 * "PORTRAIT". Any other index gives a non-null Boolean defaulting to false.
 */
package galbeza

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class NavArgumentConfigurer(val index: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(it: NavArgumentBuilder) {
        when (index) {
            0, 1, 2 -> {
                it.type = NavType.StringType
                it.defaultValue = ""
            }

            3 -> {
                it.type = NavType.StringType
                it.defaultValue = ""
                // This is the only case that allows a null value; ViewAllRoute uses it for
                // categoryTitle.
                it.nullable = true
            }

            4 -> {
                it.type = NavType.StringType
                it.defaultValue = ""
            }

            5 -> {
                it.type = NavType.StringType
                it.defaultValue = "CATEGORY"
                it.nullable = false
            }

            6 -> {
                it.type = NavType.StringType
                it.defaultValue = "PORTRAIT"
                it.nullable = false
            }

            else -> {
                // Index 7 lands here, which ViewAllRoute uses for liveContent.
                it.type = NavType.BoolType
                it.defaultValue = false
                it.nullable = false
            }
        }
    }
}
