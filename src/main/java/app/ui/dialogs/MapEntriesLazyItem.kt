/*
 * Renders a bold title and then one row per map entry, with variant choosing both the title string
 * and which side of each row gets the start indent. Keys and values each go through
 * ResourceStrings.getStringByKey, so the map carries lookup keys rather than the text shown. Title
 * and rows have no wrapping layout here, so the parent the caller supplies decides how they stack.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.ResourceStrings
import app.theme.AppPalette
import app.theme.LocalAppColors

/**
 * Titled list of key/value rows. Variant 0 pads the title's bottom and indents
 * the value; any other variant indents the key instead.
 */
@Composable
fun LazyItemScope.MapEntriesLazyItem(variant: Int,
                                entries: Map<String, String>) {
    // Variant 0 picks the hosts-allowed string, and every other value, not just 1, gets the
    // throttle info string.
    val title = ResourceStrings.getOverridableString(
        if (variant == 0)
            LocalizedStrings.dlg_networkstatus_state_hosts_allowed
                       else LocalizedStrings.dlg_networkstatus_data_throttle_info)
    val spacing = 4.dp
    Text(
        title,
        modifier = if (variant == 0) Modifier.padding(bottom = spacing) else Modifier,
        color = LocalAppColors.current.textPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    )
    // Rows follow the map's iteration order, and an empty map leaves only the title.
    for (item in entries) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the shared 4dp, variant 0 leaves a 4dp gap between key and value; any other
            // variant insets the key by 4dp and puts the value right after it.
            Text(
                ResourceStrings.getStringByKey(item.key),
                modifier = if (variant == 0) Modifier.padding(vertical = spacing)
                    else Modifier.padding(vertical = spacing).padding(start = spacing),
                color = LocalAppColors.current.textPrimary
            )
            Text(
                ResourceStrings.getStringByKey(item.value),
                modifier = if (variant == 0) Modifier.padding(vertical = spacing).padding(start = spacing)
                    else Modifier.padding(vertical = spacing),
                color = AppPalette.secondaryText
            )
        }
    }
}
