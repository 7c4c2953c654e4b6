package app.auth.routes

import app.compose.ScreenLambda
import app.details.ui.ScreenContent
import app.drm.ContentScope
import app.home.AuthScreenRouteFunction
import app.home.LegalPageLinkAction
import app.home.RouteNavigationFunction
import app.navigation.AppNavigator
import app.page.ui.PageScreenLambda
import app.ui.composables.ComposableBlock
import app.ui.destinations.DestinationContent
import app.ui.shared.addComposableRouteWithDefaults
import app1001.common.domain.model.cms.Page
import app1001.ui.composables.ScreenContentLambda2

/**
 * Registers every sign-in screen route on the given ContentScope. All entries share the callbacks
 * and navigator captured here, so one instance wires the whole flow.
 */
internal class SignInNavGraph(
    val page: Page?,
    val onSuccess: AuthScreenRouteFunction,
    val onDismiss: AuthScreenRouteFunction,
    val navigator: AppNavigator,
    val signInState: LegalPageLinkAction,
    val signUpState: LegalPageLinkAction,
    val termsState: RouteNavigationFunction,
    val authState: PageScreenLambda,
    val onRetry: AuthScreenRouteFunction,
    val onContinue: RouteNavigationFunction,
    val onClose: RouteNavigationFunction,
    val onHelp: RouteNavigationFunction
) : (ContentScope) -> Unit {
    override fun invoke(navigation: ContentScope) {
        // The sign-in entry uses a fixed route string and no argument list. Every other entry
        // takes its route and arguments from its destination object.
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = "sign-in_destination",
            content = ComposableBlock(
                -1249535517,
                ScreenContent(this.page, this.onSuccess, this.onDismiss, this.navigator, this.signInState, this.signUpState, 5),
                true
            )
        )
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = OtpValidationDestination.route,
            arguments = OtpValidationDestination.arguments,
            content = ComposableBlock(-1206938406, DestinationContent(18, this.termsState, this.navigator), true)
        )
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = CreatePasswordDestination.route,
            arguments = CreatePasswordDestination.arguments,
            content = ComposableBlock(-1717950565, ScreenLambda(this.authState, 19), true)
        )
        // This entry and the next share one lambda class with a different number and argument
        // order. Keep each number with its own arguments.
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = PasswordScreenDestination.route,
            arguments = PasswordScreenDestination.arguments,
            content = ComposableBlock(
                2066004572,
                ScreenContentLambda2(this.authState, 16, this.onRetry, this.navigator),
                true
            )
        )
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = PhoneNumberDefaults.route,
            arguments = PhoneNumberDefaults.arguments,
            content = ComposableBlock(
                1554992413,
                ScreenContentLambda2(this.onContinue, 17, this.navigator, this.onClose),
                true
            )
        )
        // Each ScreenLambda pairs one callback with its own number. Both stay fixed per entry.
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = ResetPasswordDestination.route,
            arguments = ResetPasswordDestination.arguments,
            content = ComposableBlock(1043980254, ScreenLambda(this.onHelp, 20), true)
        )
        // onClose is also handed to the phone-number entry, so closing behaves the same from both
        // screens.
        addComposableRouteWithDefaults(
            navigation = navigation,
            route = ResetPasswordSuccessDestination.route,
            arguments = ResetPasswordSuccessDestination.arguments,
            content = ComposableBlock(532968095, ScreenLambda(this.onClose, 21), true)
        )
    }
}
