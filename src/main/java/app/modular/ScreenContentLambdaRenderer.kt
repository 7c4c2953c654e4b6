/*
 * Draws the top bar of a CMS-driven page as a single full-width row whose icons share one tint
 * from the app colour scheme. The caller's content fills the leftover width. The cast, sign-in and
 * search buttons follow in that order, and the last two appear only when their conditions hold.
 */
package app.modular

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.cast2.CastIcon
import app.theme.LocalAppColors
import app1001.common.domain.model.AuthState

/** The parts of a modular (CMS) page. */
object ScreenContentLambdaRenderer {

    /**
     * The page's top bar: [content] at the start, then the cast icon (with Google Play services),
     * a sign-in button for a user who is not signed in and, with [showSearchButton], the search
     * button.
     */
    @Composable
    fun renderTopBar(
        modifier: Modifier?,
        content: (@Composable () -> Unit)?,
        showSearchButton: Boolean,
        searchAction: () -> Unit,
        signInAction: () -> Any?,
        authState: AuthState,
        subscriptionType: Int,
    ) {
        val tint = LocalAppColors.current.onBackground
        // A null modifier falls back to a plain Modifier; the row always fills the width with 8 dp
        // padding on each side.
        Row(
            modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the content take all the space the icons leave, which pushes the icons
            // to the end. Null content leaves that space empty.
            Box(Modifier.weight(1f)) { content?.invoke() }
            CastIcon()
            if (!authState.isLoggedIn) {
                // The result of signInAction is discarded by wrapping the call in a Unit lambda.
                IconButton(onClick = { signInAction() }) {
                    Icon(Icons.Filled.Person, stringResource(R.string.login_required_dialog_login_button), tint = tint)
                }
            }
            if (showSearchButton) {
                IconButton(onClick = searchAction) {
                    Icon(Icons.Filled.Search, stringResource(R.string.search), tint = tint)
                }
            }
        }
    }
}
