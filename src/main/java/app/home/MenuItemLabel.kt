/*
 * Renders a top-level menu item's label. Pages with the MORE template use an overridable string
 * resource, and every other page shows the item's title.
 */
package app.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.R
import app.localization.ResourceStrings
import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.cms.Page

@Composable
fun MenuItemLabel(
    item: TopLevelNavigationItem,
) {
    val text = if (item.page.template == Page.Template.MORE) {
        ResourceStrings.getOverridableString(R.string.top_menu_more_label)
    } else {
        item.title
    };
    // The label is one line with no wrapping and visible overflow, so a long title draws past its
    // bounds rather than being cut with an ellipsis.
    Text(text = text, fontSize = 10.sp, overflow = TextOverflow.Visible, softWrap = false, maxLines = 1)
}
