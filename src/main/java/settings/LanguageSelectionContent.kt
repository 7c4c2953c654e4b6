/*
 * Serves as the compiled-form navigation content for the language selection destination: invoking
 * it with a back-stack entry renders a composable body through callComposable. The body reads the
 * available and selected locales from the Hilt-provided profile view model and lists them as radio
 * rows. A tap anywhere on a row, or on its radio, sends that locale's code to changeLanguage. The
 * new selection appears only when the view model state changes, since nothing here marks it
 * locally.
 */
package settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import analytics.TrackScreenView
import app.profile.ProfileViewModel
import app.theme.LocalAppColors
import app.ui.compose.callComposable

/**
 * The language selection screen in compiled form (content of `profile/languageSelection`): the
 * locales the app offers, the current one checked; choosing one passes its code to
 * [changeLanguage], the back button calls [backPress]. [kind] tells the places that create one
 * apart.
 */
class LanguageSelectionContent(
    private val backPress: () -> Unit,
    private val changeLanguage: (Any?) -> Any?,
    val kind: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        callComposable(composer) { Content() }
    }

    @Composable
    private fun Content() {
        // The view model comes from the DI graph, as on the profile screen.
        val viewModel = hiltViewModel<ProfileViewModel>()
        // Collecting the state makes the list recompose when the locales or the selection change.
        val state by viewModel.state.collectAsState()
        val colors = LocalAppColors.current
        // The background comes from the app's color scheme rather than from the Material theme.
        Column(Modifier.fillMaxSize().background(colors.background)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = backPress) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.colorOnBackground)
                }
            }
            // The list fills the remaining height under the back row and builds its rows lazily.
            LazyColumn(Modifier.fillMaxSize()) {
                // Each row is clickable as a whole, so tapping the name and tapping the radio send
                // the same code.
                items(state.availableLocales) { locale ->
                    Row(
                        Modifier.fillMaxWidth().clickable { changeLanguage(locale.code) }.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A locale is checked by comparing codes, so equal codes held by different
                        // objects still match.
                        RadioButton(selected = locale.code == state.selectedLocale.code, onClick = { changeLanguage(locale.code) })
                        Text(locale.displayName, color = colors.colorOnBackground)
                    }
                }
            }
        }
        TrackScreenView("Language Selection", "profile")
    }

    /**
     * Unwraps context wrappers until it reaches an Activity, and throws when the chain ends at a
     * context that is not a wrapper. For example, a theme wrapper around an activity returns that
     * activity after one step, while an application context throws.
     */
    private fun Context.findActivity(): Activity {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        throw IllegalStateException("No activity for the language selection screen")
    }
}
