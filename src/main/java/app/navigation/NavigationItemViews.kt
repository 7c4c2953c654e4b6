/*
 * Supplies the bottom bar's pieces for each item: an icon, a label and a click handler. The click
 * handler chooses between sign-in and navigation from the item's flag and the auth state, then
 * passes the item itself to the chosen callback.
 */
package app.navigation

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.navigation3.NavigationItem
import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.AuthState
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** A bottom bar item's icon, loaded from the item's icon url. */
@Composable
fun NavigationIcon(context: Context, item: NavigationItem) {
    // Only a TopLevelNavigationItem carries an icon url; for other items the request gets null
    // data.
    AsyncImage(
        model = ImageRequest.Builder(context).data((item as? TopLevelNavigationItem)?.icon).build(),
        contentDescription = item.label,
        modifier = Modifier.size(24.dp),
    )
}

/** A bottom bar item's title on one line. */
@Composable
fun NavigationLabel(item: NavigationItem) {
    Text(item.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * A click on [item] of [items]: an item that needs a signed-in user while [authState] is anonymous
 * goes to [onSignIn]; any other goes to [onNavigate].
 */
class NavigationClickLambda(
    val authState: AuthState,
    val item: NavigationItem,
    val onNavigate: Any?,
    val items: List<NavigationItem>,
    val onSignIn: Any?,
    val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Items that are not a TopLevelNavigationItem never need sign-in.
        val needsSignIn = (item as? TopLevelNavigationItem)?.requireAuthentication == true && !authState.isLoggedIn
        // Both callbacks arrive untyped and are cast here at click time, so each must be a
        // one-argument function.
        val target = (if (needsSignIn) onSignIn else onNavigate) as (Any?) -> Any?
        target(item)
    }
}
