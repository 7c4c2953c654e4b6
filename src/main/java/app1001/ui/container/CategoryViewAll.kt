/*
 * Builds a category's paged grid screen from a view model. CategoryViewAll collects the view
 * model's state flow, picks a title and hands everything to ContainerContent. ContainerContent
 * lays out the top bar, the grid and a loading spinner. The grid comes from ContainerContentSlot,
 * which is given the state, the page loader and the item click; reaching the grid's end calls the
 * view model's loadNextPage. Every emission of the state recomposes the whole screen.
 */
package app1001.ui.container

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.category.ui.CategoryDataState
import app.category.ui.CategoryViewModel
import app.localization.ResourceStrings
import app.theme.ResponsiveDimens
import app.theme.appColors

/**
 * The "view all" layout of a category: the view model's items in a grid under a bar with a back
 * button ([onRetry]) and the category's title (the [titleRes] text until the state has one),
 * centred when [isStart]; a tap on an item calls [onClickAction], the grid's end loads the next page.
 */
@Composable
fun CategoryViewAll(
    isStart: Boolean,
    viewModel: CategoryViewModel,
    onRetry: () -> Unit,
    onClickAction: (Any?) -> Unit,
    @StringRes titleRes: Int,
) {
    // Collecting here means each new state, such as a newly loaded page or a change in the loading
    // flag, recomposes this function and the grid below it.
    val state by viewModel.asFlow().collectAsState()
    // A blank title from the state, for example before anything has loaded, falls back to the text
    // ResourceStrings gives for titleRes.
    val title = state.title.ifEmpty { ResourceStrings.getOverridableString(titleRes) }
    // The bar gets no extra content here, the loading flag follows the state, and the column count
    // comes from the responsive dimensions.
    ContainerContent(
        title,
        content = {},
        state,
        state.isLoading,
        onRetry,
        { viewModel.loadNextPage() },
        onClickAction,
        ResponsiveDimens.ColumnCount,
        isStart,
    )
}

/**
 * A category grid screen: a bar with a back button ([onRetry]), [title] and the extra [content],
 * then [gridState]'s items in [spanCount] columns ([ContainerContentSlot]); [onEmpty] asks for more
 * items at the grid's end, [onItemClick] opens one. While [isLoading] an indicator shows.
 */
@Composable
fun ContainerContent(
    title: String,
    content: @Composable () -> Unit,
    gridState: CategoryDataState,
    isLoading: Boolean,
    onRetry: () -> Unit,
    onEmpty: () -> Unit,
    onItemClick: (Any?) -> Unit,
    spanCount: Int,
    centerTitle: Boolean = false,
) {
    Scaffold(
        containerColor = appColors().background,
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The back arrow runs onRetry, and the icon has no content description.
                IconButton(onClick = onRetry) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = appColors().colorOnBackground)
                }
                // Weight 1 gives the title all the width the button and the content leave, so the
                // content sits at the bar's end, and the title is kept to one line.
                Text(
                    title,
                    Modifier.weight(1f),
                    color = appColors().colorOnBackground,
                    fontSize = 20.sp,
                    textAlign = if (centerTitle) TextAlign.Center else TextAlign.Start,
                    maxLines = 1,
                )
                content()
            }
        },
    ) { padding: PaddingValues ->
        Box(Modifier.fillMaxSize()) {
            // ContainerContentSlot returns a lambda that takes padding; it is called at once with
            // the scaffold's padding, so the grid starts below the bar.
            ContainerContentSlot(gridState, onEmpty, true, spanCount, onItemClick).invoke(padding)
            if (isLoading) {
                // The spinner is drawn after the grid inside the Box, so it sits on top of the
                // grid, centred within the scaffold's padding.
                CircularProgressIndicator(Modifier.align(Alignment.Center).padding(padding), color = appColors().colorPrimary)
            }
        }
    }
}
