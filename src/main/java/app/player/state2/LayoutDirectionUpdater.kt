package app.player.state2

import androidx.compose.ui.unit.LayoutDirection
import app.player.state.BasePlayerViewModel
import kotlinx.coroutines.flow.update

/**
 * Updates the language and layout direction based on preferred language.
 */
class LayoutDirectionUpdater(
    private val viewModel: BasePlayerViewModel
) {
    /**
     * Store the language and update layout direction based on it.
     * 
     * @param preferredLanguage The preferred language (e.g., "ar", "en")
     */
    fun update(preferredLanguage: String?) {
        // Only the language "ar" switches to right-to-left; null and every other value give
        // left-to-right.
        viewModel.state.update {
            it.copy(
                currentLanguage = preferredLanguage.orEmpty(),
                layoutDirection = if (preferredLanguage == "ar") {
                    LayoutDirection.Rtl
                } else {
                    LayoutDirection.Ltr
                }
            )
        }
    }
}
