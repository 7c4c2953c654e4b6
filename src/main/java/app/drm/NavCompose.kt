package app.drm

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog

/** Navigation host and navigation-level dialogs of the app, in compiled form. */
object NavCompose {

    /**
     * The nav host of [navController] starting at [startDestination], its graph (named [route],
     * when given) built by [builder].
     */
    fun appNavHost(
        navController: NavHostController,
        startDestination: String,
        modifier: Modifier?,
        route: String?,
        builder: (NavGraphBuilder) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        callComposable(composer) {
            // Built once per host: NavHost rebuilds its graph whenever the builder changes, and the
            // callers make a new builder object on every composition.
            val graphBuilder: NavGraphBuilder.() -> Unit = remember(navController, startDestination, route) { { builder(this) } }
            NavHost(navController, startDestination, modifier ?: Modifier, route = route, builder = graphBuilder)
        }
    }

    /** A nav controller for [context] that can show composable and dialog destinations. */
    fun createController(context: Context): NavHostController =
        NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(DialogNavigator())
        }

    /**
     * Compiled-form entry: while [show], invites the viewer to subscribe to the current
     * promotion; the subscribe button calls [onClick], close or a tap outside calls [onDismiss].
     */
    fun promotionDialog(show: Boolean, onClick: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        callComposable(composer) {
            if (show) {
                MainMessageDialog(
                    title = stringResource(app.R.string.subscribe),
                    message = stringResource(app.R.string.subscription_required_message),
                    confirmText = stringResource(app.R.string.subscribe),
                    onConfirm = onClick,
                    dismissText = stringResource(app.R.string.close),
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
