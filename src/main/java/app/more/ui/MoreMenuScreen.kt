/*
 * Renders the More menu as a scrolling column built from an untyped state. The state is narrowed
 * to navigation items, and each item is drawn as a clickable text row. A tap reports only the
 * item's route back to the caller.
 */
package app.more.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.navigation3.TopLevelNavigationItem
import app.theme.LocalAppColors

/**
 * The "more" menu: a title and one row per navigation item [state] holds (a list of
 * [TopLevelNavigationItem]); tapping a row calls [onItemClick] with the item's route.
 */
@Composable
fun MoreMenuScreen(state: Any?, onItemClick: (String) -> Unit) {
    val colors = LocalAppColors.current
    // Anything other than a list, null included, gives no rows. List elements of other types are
    // dropped, so in those cases only the title shows.
    val items = (state as? List<*>).orEmpty().filterIsInstance<TopLevelNavigationItem>()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Text(
            stringResource(R.string.more_menu_title),
            color = colors.text,
            fontSize = 22.sp,
            modifier = Modifier.padding(24.dp),
        )
        // clickable comes before padding, so the padded area is tappable too. The test tag follows
        // the route: route settings gives more_item_settings. A divider follows every row, the
        // last one included.
        items.forEach { item ->
            Text(
                item.title,
                color = colors.text,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item.route) }
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .testTag("more_item_${item.route}"),
            )
            HorizontalDivider(color = colors.outline)
        }
    }
}
