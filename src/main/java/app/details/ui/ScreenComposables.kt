/*
 * Builds the phone-number login screen in two composable steps. LoginScreen settles on a
 * PhoneNumberViewModel, reads the current AppColors and wraps its content in ThemeProvider.
 * AppScaffold turns a PhoneNumberState and callbacks into header and body lambdas for
 * ComposeComponents.PageLayout. Both functions fold each parameter into a three-bit group of a
 * dirty value and skip their body when that value matches the all-unchanged pattern. At the end,
 * both register a lambda on the scope from composerImpl.t() that is built from the same arguments.
 */
package app.details.ui

import androidx.compose.runtime.Composer
import app.compose3.ComposeComponents
import app.login.phone.PhoneNumberState
import app.login.phone.PhoneNumberViewModel
import app.theme.AppColors
import app.theme.LocalAppColors
import app.theme.ThemeProvider
import app1001.common.domain.model.cms.Page

object ScreenComposables {

    @JvmField
    val ContentPadding: Float = 24.0f

    fun LoginScreen(
        page: Page,
        viewModel: PhoneNumberViewModel,
        onLoginWithPassword: (String) -> Unit,
        onProceedToCreatePassword: (String) -> Unit,
        onDismiss: () -> Unit,
        onBack: () -> Unit,
        onClose: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as V.p
        composerImpl.V(1949046756)
        // Each parameter owns a three-bit group of changed above bit 0, and a zero group is filled
        // in here; for example, page gets 4 when composerImpl.f(page) is true and 2 otherwise.
        var dirty: Int = if ((changed and 0xe) == 0) {
            (if (composerImpl.f(page)) 4 else 2) or changed
        } else {
            changed
        }
        // The viewModel group is set to 16 with no check, so it always takes its lower value.
        if ((changed and 0x70) == 0) {
            dirty = dirty or 0x10
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.h(onLoginWithPassword)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.h(onProceedToCreatePassword)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.h(onDismiss)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.h(onBack)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onClose)) 1048576 else 524288)
        }
        val screenViewModel: PhoneNumberViewModel
        // Worked example: with changed = 0 and every check taking its lower value, dirty = 2 + 16
        // + 128 + 1024 + 8192 + 65536 + 524288 = 599186, which passes the mask unchanged, so the
        // body is skipped whenever composerImpl.A() is also true.
        if ((dirty and 0x2db6db) == 599186 && composerImpl.A()) {
            composerImpl.N()
            screenViewModel = viewModel
        } else {
            composerImpl.P()
            // When bit 0 of changed is set and composerImpl.z() is false, the passed view model is
            // kept and no lookup happens.
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.N()
                screenViewModel = viewModel
            } else {
                // The view model is always resolved from the current store owner
                composerImpl.U(-550968255)
                // With no ViewModelStoreOwner present, this throws IllegalStateException before
                // any factory or view model is requested.
                val owner = f2.b_2.a(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = Aa.i_2.F(owner, composerImpl)
                composerImpl.U(564614654)
                val created = n6.a_2.Q(PhoneNumberViewModel::class.java, owner, factory, composerImpl)
                composerImpl.r(false)
                composerImpl.r(false)
                screenViewModel = created as PhoneNumberViewModel
            }
            composerImpl.s()
            composerImpl.T(-1647318738)
            val colors = composerImpl.k(LocalAppColors) as AppColors
            composerImpl.r(false)
            // The background color is taken from page.colorsMap through the current AppColors.
            ThemeProvider(
                colors.getBackground(page.colorsMap),
                null,
                d0.b_2.c(
                    -825449430,
                    composerImpl,
                    DetailsContentLambda(
                        screenViewModel,
                        onDismiss,
                        onBack,
                        onClose,
                        onLoginWithPassword,
                        onProceedToCreatePassword,
                        0
                    )
                ),
                composerImpl,
                384,
                2
            )
        }
        // The restart lambda receives the original changed value, not dirty, together with the
        // view model chosen above.
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = ScreenRestartLambda(
                page,
                screenViewModel,
                onLoginWithPassword,
                onProceedToCreatePassword,
                onDismiss,
                onBack,
                onClose,
                changed,
                0
            )
        }
    }

    fun AppScaffold(
        state: PhoneNumberState,
        flag: Boolean,
        onDismiss: () -> Unit,
        onLogin: (String) -> Unit,
        onProceed: (String) -> Unit,
        onBack: () -> Unit,
        onClose: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as V.p
        composerImpl.V(-1944929695)
        var dirty: Int = if ((changed and 0xe) == 0) {
            (if (composerImpl.f(state)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            // flag gets 32 or 16 depending on composerImpl.g(flag); with every group at its lower
            // value the total is again 599186, matching the skip test below.
            dirty = dirty or (if (composerImpl.g(flag)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.h(onDismiss)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.h(onLogin)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.h(onProceed)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.h(onBack)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onClose)) 1048576 else 524288)
        }
        if ((dirty and 0x2db6db) == 599186 && composerImpl.A()) {
            composerImpl.N()
        } else {
            val focusManager = composerImpl.k(H0.t0_2.g) as m0.h_2
            val header = d0.b_2.c(
                2071790751,
                composerImpl,
                ScreenHeaderLambda(0, state, focusManager, onDismiss, flag)
            )
            val body = d0.b_2.c(
                453395914,
                composerImpl,
                ScreenBodyLambda(0, state, onLogin, onProceed, flag)
            )
            // Moves the onBack/onClose change bits into the layout's parameter slots
            val shifted = dirty shr 6
            ComposeComponents.PageLayout(
                header,
                null,
                body,
                onBack,
                onClose,
                null,
                composerImpl,
                (shifted and 0x1c00) or 0x186 or (shifted and 0xe000),
                34
            )
        }
        val scope = composerImpl.t()
        if (scope != null) {
            // Registers a kind-0 ScreenContentLambda, which calls AppScaffold again with these
            // arguments and bit 0 of changed set.
            scope.d = ScreenContentLambda(state, flag, onDismiss, onLogin, onProceed, onBack, onClose, changed)
        }
    }
}
