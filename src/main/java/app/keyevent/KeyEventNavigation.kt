/*
 * Adds the profile screens to a navigation graph by building one NavRouteLambda from the page and
 * the callbacks, then applying it to the builder so both routes are added in a single step.
 */
package app.keyevent

import androidx.navigation.NavGraphBuilder
import app.ui.composables.NavRouteLambda
import app1001.common.domain.model.cms.Page

/** Registers the profile screen and its language selection screen. */
object KeyEventNavigation {

    /**
     * Adds `profile_destination` for [page] and `profile/languageSelection` to [builder]:
     * [onLanguage] opens the language selection, [onClose] leaves the profile, [upPress] leaves
     * the language selection and [changeLanguage] applies a chosen language.
     */
    @JvmStatic
    fun setup(
        builder: NavGraphBuilder,
        page: Page,
        upPress: () -> Unit,
        onLanguage: () -> Any?,
        changeLanguage: (Any?) -> Any?,
        onClose: () -> Any?,
    ) {
        // NavRouteLambda takes the callbacks in its own order (onLanguage, onClose, upPress,
        // changeLanguage), not in the order setup receives them.
        NavRouteLambda(page, onLanguage, onClose, upPress, changeLanguage, 4).invoke(builder)
    }
}
