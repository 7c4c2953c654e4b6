/*
 * Turns a list of option strings into a lazy-list item block that draws each entry as clickable
 * text, coloured by whether it is selected.
 */
package player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/**
 * Reads items[index], so index must stay below items.size. Clicks report the zero-based index, but
 * test tags are one-based: index 2 with prefix p gives p_3. Only selectedIndex gets the accent
 * colour.
 */
internal fun OptionListItem(
    items: List<String>,
    contentPadding: PaddingValues,
    onItemSelected: (Int) -> Unit,
    testTagPrefix: String,
    selectedIndex: Int
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Text(
        text = items[index],
        modifier = Modifier
            .padding(contentPadding)
            .clickable { onItemSelected(index) }
            .testTag("$testTagPrefix"+"_${index+1}"),
        color = if (selectedIndex == index) LocalAppColors.current.accent
        else LocalAppColors.current.colorOnBackground.copy(alpha = .8f),
        lineHeight = 28.sp,
        style = MaterialTheme.typography.body1
    )
}
