/*
 * Draws the bottom navigation bar's entries inside the bar's row, one per menu in list order, each
 * with a remotely loaded icon and a one-line title. Selection comes from isSelected, and taps go
 * back to the caller.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem
import app.theme.LocalAppColors
import app1001.common.domain.model.AuthState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.collections.immutable.ImmutableList

/**
 * One bar item per menu: its icon (loaded from the menu's icon url) and title, the current one
 * selected; a tap goes to [onNavigationClick].
 */
@Composable
fun RowScope.BottomNavigationItems(
    navigationMenus: ImmutableList<TopLevelNavigationItem>,
    isSelected: (TopLevelNavigationItem) -> Boolean,
    authState: AuthState,
    appNavigator: AppNavigator,
    onNavigationClick: (TopLevelNavigationItem) -> Unit,
    context: Context,
) {
    // The theme colors are read once and shared by every item: accent for the selected one,
    // onBackground otherwise.
    val colors = LocalAppColors.current
    // An empty list draws nothing; each item's icon is fetched by URL at 24dp with the title as
    // its description, and a long title is cut with an ellipsis.
    navigationMenus.forEach { item ->
        BottomNavigationItem(
            selected = isSelected(item),
            onClick = { onNavigationClick(item) },
            icon = {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(item.icon).build(),
                    contentDescription = item.title,
                    modifier = Modifier.size(24.dp),
                )
            },
            label = { Text(item.title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            selectedContentColor = colors.accent,
            unselectedContentColor = colors.onBackground,
        )
    }
}
