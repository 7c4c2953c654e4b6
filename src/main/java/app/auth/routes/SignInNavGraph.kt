/*
 * Registers the sign-in flow's seven screens on a NavGraphBuilder each time it is invoked, each
 * through NavGraphBuilders.composable with a route, optional arguments and content wrapped in a
 * ComposableLambda. The constructor gathers every callback and state holder the screens need, and
 * invoke hands each screen only its own subset. Several are shared: navigator goes to four
 * screens, while authState and onClose each go to two.
 */
package app.auth.routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.compose.ScreenLambda
import app.compose.lambda.ComposableLambda
import app.details.ui.ScreenContent
import app.graph.NavGraphBuilders
import app.home.AuthScreenRouteFunction
import app.home.LegalPageLinkAction
import app.home.RouteNavigationFunction
import app.login.PostLoginAction
import app.ui.composables.ComposableLambda as DestinationContent
import app1001.common.domain.model.cms.Page
import app1001.ui.composables.ScreenContentLambda2

internal class SignInNavGraph(
    val page: Page?,
    val onSuccess: AuthScreenRouteFunction,
    val onDismiss: AuthScreenRouteFunction,
    val navigator: () -> Unit,
    val signInState: LegalPageLinkAction,
    val signUpState: LegalPageLinkAction,
    val termsState: RouteNavigationFunction,
    val authState: PostLoginAction,
    val onRetry: AuthScreenRouteFunction,
    val onContinue: RouteNavigationFunction,
    val onClose: RouteNavigationFunction,
    val onHelp: RouteNavigationFunction
) : (NavGraphBuilder) -> Unit {
    /**
     * Each call adds one destination to the builder passed in; invoke only registers screens and
     * does not navigate.
     */
    override fun invoke(navigation: NavGraphBuilder) {
        // The entry screen uses a fixed route string rather than a destination object and declares
        // no arguments or deep links. Its ScreenContent is built once, when invoke runs, and
        // adapted into a composable lambda that forwards the NavBackStackEntry to it, so the
        // screen gets page, onSuccess, onDismiss, navigator, signInState and signUpState.
        NavGraphBuilders.composable(
            builder = navigation,
            route = "sign-in_destination",
            arguments = null,
            deepLinks = null,
            mask = 6,
            content = ComposableLambda(
                -1249535517,
                ScreenContent(this.page, this.onSuccess, this.onDismiss, this.navigator, this.signInState, this.signUpState, 5)
                    .let { content -> @Composable { entry: NavBackStackEntry -> content(entry) } },
                true
            )
        )
        // From here on, each destination takes its route and argument list from its own
        // destination object, so a screen's parameters are changed in that object, not here. All
        // of them pass mask 4 where the entry screen passed 6.
        NavGraphBuilders.composable(
            builder = navigation,
            deepLinks = null,
            mask = 4,
            route = OtpValidationDestination.route,
            arguments = OtpValidationDestination.arguments,
            content = ComposableLambda(-1206938406, DestinationContent(18, this.termsState, this.navigator), true)
        )
        // The create-password and password screens both receive authState, so they act on the same
        // PostLoginAction instance.
        NavGraphBuilders.composable(
            builder = navigation,
            deepLinks = null,
            mask = 4,
            route = CreatePasswordDestination.route,
            arguments = CreatePasswordDestination.arguments,
            content = ComposableLambda(-1717950565, ScreenLambda(this.authState, 19), true)
        )
        NavGraphBuilders.composable(
            builder = navigation,
            deepLinks = null,
            mask = 4,
            route = PasswordScreenDestination.route,
            arguments = PasswordScreenDestination.arguments,
            content = ComposableLambda(
                2066004572,
                ScreenContentLambda2(this.authState, 16, this.onRetry, this.navigator),
                true
            )
        )
        // The OTP reset-password screen gets onContinue, navigator and onClose; onClose is also
        // the only callback the success screen below receives.
        NavGraphBuilders.composable(
            builder = navigation,
            deepLinks = null,
            mask = 4,
            route = OtpResetPasswordDestination.route,
            arguments = OtpResetPasswordDestination.arguments,
            content = ComposableLambda(
                1554992413,
                ScreenContentLambda2(this.onContinue, 17, this.navigator, this.onClose),
                true
            )
        )
        // The reset-password screen receives only onHelp and not navigator.
        NavGraphBuilders.composable(
            builder = navigation,
            deepLinks = null,
            mask = 4,
            route = ResetPasswordDestination.route,
            arguments = ResetPasswordDestination.arguments,
            content = ComposableLambda(1043980254, ScreenLambda(this.onHelp, 20), true)
        )
        NavGraphBuilders.composable(
            builder = navigation,
            deepLinks = null,
            mask = 4,
            route = ResetPasswordSuccessDestination.route,
            arguments = ResetPasswordSuccessDestination.arguments,
            content = ComposableLambda(532968095, ScreenLambda(this.onClose, 21), true)
        )
    }
}
