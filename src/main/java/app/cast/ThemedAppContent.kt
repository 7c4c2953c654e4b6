package app.cast

import V.W_2
import androidx.compose.runtime.Composer
import colors.AppColorLocals
import app.theme.ColorPalette
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.SystemUiControllerKt
import app.ui.compose.ComposeUtils
import app.analytics.EventCallback
import mobile.app.Mobile1001Activity

/**
 * Root content: applies the system bar colour from the current palette, provides themeRequest,
 * then draws a mode-1 MainContentLambda.
 */
class ThemedAppContent(
    private val themeRequest: z5.n_2,
    private val appState: W_2,
    private val navigator: L3.J_2,
    private val viewModel: EventCallback,
    private val startState: W_2,
    private val activity: Mobile1001Activity,
    private val routeState: W_2,
    private val loadingState: W_2,
    private val contentState: W_2,
    private val ispState: W_2,
    private val packageTypeState: W_2,
    private val activationState: W_2,
    private val accountState: W_2,
    private val consentDialogState: W_2,
    private val safeModeState: W_2,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xb) == 2 && (composer as V.p).A()) {
            (composer as V.p).N()
        } else {
            val systemUiController: SystemUiController = SystemUiControllerKt.rememberSystemUiController(null, composer, 0, 1)
            val composerImpl = composer as V.p
            composerImpl.T(-1647318738)
            // The palette is read inside its own T/r group, which must stay paired.
            val palette = composerImpl.k(AppColorLocals.LocalAppColors) as ColorPalette
            composerImpl.r(false)
            // The system bar colour comes from the palette read just above, so a palette change
            // updates the bars on recomposition.
            ComposeUtils.systemUiEffect(systemUiController, palette.systemBarColor, o0.u_2.i, false, false, 0.0f, false, composer, 384, 120)
            val providedValue = x5.c_2.a.a(themeRequest)
            V.d_2.a(providedValue,
                d0.b_2.c(-1807113977, composer,
                    MainContentLambda(appState, navigator, viewModel, startState, activity, routeState, loadingState, contentState, ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState)),
                composer, 56)
        }
    }
}
