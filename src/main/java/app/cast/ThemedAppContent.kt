/*
 * Wraps the root screen with system bar colouring and an image loader. On each composition it gets
 * the system UI controller and the current AppColors. After the composition is applied, a
 * SideEffect sets the status bar to the palette's systemBarColor and the navigation bar to
 * transparent. It then provides the ImageLoader through LocalAppImageLoader and composes a mode-1
 * MainContentLambda inside that provider, which themes and draws the main screen.
 */
package app.cast

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.main.MainEvent
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import coil.ImageLoader
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import mobile.app.Mobile1001Activity

/** The image loader ThemedAppContent provides to the image composables below it. */
val LocalAppImageLoader: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null }

/**
 * Carries the same states as MainContentLambda, plus the ImageLoader, and passes them on
 * unchanged.
 */
class ThemedAppContent(
    private val themeRequest: ImageLoader,
    private val appState: State<*>,
    private val navigator: NavHostController,
    private val viewModel: (MainEvent) -> Unit,
    private val startState: State<*>,
    private val activity: Mobile1001Activity,
    private val routeState: State<*>,
    private val loadingState: State<*>,
    private val contentState: State<*>,
    private val ispState: State<*>,
    private val packageTypeState: State<*>,
    private val activationState: State<*>,
    private val accountState: State<*>,
    private val consentDialogState: State<*>,
    private val safeModeState: State<*>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val systemUiController: SystemUiController = callComposable(composer) { rememberSystemUiController() }
            val palette: AppColors = callComposable(composer) { LocalAppColors.current }
            callComposable(composer) {
                // SideEffect runs after every successful composition, so the bar colours follow
                // changes in the palette. The false arguments set darkIcons to false, which asks
                // for light bar icons.
                SideEffect {
                    systemUiController.setStatusBarColor(palette.systemBarColor, false)
                    systemUiController.setNavigationBarColor(Color.Transparent, false)
                }
            }
            // Composables below read this loader through LocalAppImageLoader, and outside this
            // provider they get null. Because the local is static, providing a different loader
            // recomposes the whole content.
            val providedValue = LocalAppImageLoader provides themeRequest
            callComposable(composer) {
                // The first argument is a State, so this call reaches the mode-1 constructor.
                CompositionLocalProvider(providedValue,
                    content = asComposable(
                        MainContentLambda(appState, navigator, viewModel, startState, activity, routeState, loadingState, contentState, ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState)))
            }
        }
    }
}
