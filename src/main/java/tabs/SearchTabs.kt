/*
 * Builds a scrollable tab row from a list of tab indexes, taking each title by position from
 * titles or by index from the default list.
 */
package tabs

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors

/** The titles of the search result tabs: all results, movies, TV shows, series. */
private val defaultTitles = listOf(R.string.shows, R.string.movies, R.string.tv_shows, R.string.series)

/**
 * The result tabs of the search screen. A tab whose [hasItems] is false cannot be picked;
 * [onTabSelected] gets the picked index and the one selected before. Without [titles] the tabs
 * are titled Shows, Movies, TV Shows and Series.
 */
@Composable
fun SearchTabs(
    tabs: List<Int>,
    hasItems: (Int) -> Boolean,
    titles: List<String>?,
    modifier: Modifier?,
    selectedIndex: Int,
    onTabSelected: (Int, Int) -> Unit,
) {
    val colors = LocalAppColors.current
    // The row wants a position: tabs [1, 3] with selectedIndex 3 gives 1, and an index not in tabs
    // gives -1, which is raised to 0.
    ScrollableTabRow(
        selectedTabIndex = tabs.indexOf(selectedIndex).coerceAtLeast(0),
        modifier = modifier ?: Modifier,
        containerColor = colors.background,
        contentColor = colors.textPrimary,
        edgePadding = 0.dp,
    ) {
        tabs.forEachIndexed { position, index ->
            val enabled = hasItems(index)
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabSelected(index, selectedIndex) },
                enabled = enabled,
                text = {
                    Text(
                        text = titles?.getOrNull(position) ?: stringResource(defaultTitles[index % defaultTitles.size]),
                        color = if (enabled) colors.textPrimary else colors.textPrimary.copy(alpha = 0.4f),
                    )
                },
            )
        }
    }
}
