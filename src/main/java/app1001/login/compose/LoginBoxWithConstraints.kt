/*
 * Lays out the login screen in a column capped at the box's maximum height, with the column
 * modifier and scrollState combined through rd.k_2.m. It fills the base login layout's slots: a
 * hero slot drawn by LoginScreenLambda, shared header and footer content, and a form built by
 * FormLambda with mode 1.
 */
package app1001.login.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.info.CoroutineContext
import app.resetpassword.ResetPasswordState
import app.compose3.ComposeComponents
import forms.FormLambda

@Composable
fun BoxWithConstraintsScope.LoginBoxWithConstraints(
    scrollState: app.render.C0_2,
    resetPasswordState: ResetPasswordState,
    scope: CoroutineContext,
    loading: Boolean,
    focusTarget: m0.h_2,
    onPasswordChange: () -> Unit,
    onPasswordInput: (String) -> Unit
) {
    // The column is capped at the box's maximum height, which is unbounded when the constraints are
    Column(
        modifier = rd.k_2.m(Modifier.heightIn(max = maxHeight), scrollState)
    ) {
        ComposeComponents.BaseLoginScreen(
            {
                // Each time the hero slot runs, it builds a new LoginScreenLambda from the current
                // arguments and draws into the receiving column scope.
                LoginScreenLambda(resetPasswordState, scope, loading, focusTarget, onPasswordChange).invokeHero(this)
            },
            LoginComposableSingletons.headerContent,
            FormLambda(resetPasswordState, onPasswordInput, loading, 1),
            footer = LoginComposableSingletons.footerContent
        )
    }
}
