/*
 * Adds the language selection route to a navigation graph by wrapping LanguageSelectionContent in
 * a ComposableLambda, so the destination draws that content with the two callbacks.
 */
package app.language

import androidx.navigation.NavGraphBuilder
import app.compose.lambda.ComposableLambda
import app.graph.NavGraphBuilders
import settings.LanguageSelectionContent

/** Registers the language selection screen. */
object ColorBox {

    /**
     * Adds `profile/languageSelection` to [builder]: [upPress] leaves the screen and
     * [changeLanguage] applies the chosen language.
     */
    @JvmStatic
    fun addTo(builder: NavGraphBuilder, upPress: () -> Unit, changeLanguage: (Any?) -> Any?) {
        // Navigation finds this screen by this exact route string, so anything navigating here
        // must use the same text.
        NavGraphBuilders.composable(
            builder,
            "profile/languageSelection",
            null,
            null,
            ComposableLambda(-1096281016, LanguageSelectionContent(upPress, changeLanguage, 1), true),
            6
        )
    }
}
