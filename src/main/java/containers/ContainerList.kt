/*
 * Lays out a page of CMS containers as a vertical lazy list, with each container drawn as a titled
 * block of asset cards. ContainerList chooses which ItemStyle each container's cards use. The
 * ListLayout decides whether they scroll sideways or wrap onto rows. ContainerItem draws one card
 * and reports taps. Nothing is stored here: lists, styles and layout come in, and taps go out
 * through onContainerEvent with the tapped Asset.
 */
package containers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container
import coil.compose.AsyncImage
import streams.ItemStyle
import streams.ListLayout

/**
 * A page's containers, one under the other, each with its title and its items. Hero containers are
 * drawn in [onBannerEvent]'s style and the others in [content]'s style; [regularContent] picks a
 * scrolling row or wrapped rows for the items. A tap on an item sends the item to
 * [onContainerEvent]. [collectionsItemsSource] (the id of the page) keys the list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ContainerList(
    containerLists: List<Container>,
    onContainerEvent: (Any?) -> Unit,
    onBannerEvent: ItemStyle,
    content: ItemStyle,
    collectionsItemsSource: String,
    regularContent: ListLayout,
    modifier: Modifier = Modifier,
) {
    // The test tag carries the page id; for example, page id home gives container_list_home.
    LazyColumn(modifier.testTag("container_list_$collectionsItemsSource")) {
        // Each row's key joins the page id, title and query, so containers that share a title but
        // differ in query stay distinct. Two containers with the same title and query would give
        // the same key, and lazy lists do not accept duplicate keys.
        items(containerLists, key = { collectionsItemsSource + "/" + it.title + "/" + it.query }) { container ->
            val style = if (container.template is Container.Template.Hero) onBannerEvent else content
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // A blank title, such as spaces only, draws no heading and takes no space.
                if (container.title.isNotBlank()) {
                    Text(
                        container.title,
                        Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                when (regularContent) {
                    // The default layout scrolls the items in one row, keyed by asset id, so ids
                    // must not repeat within a container.
                    ListLayout.DEFAULT -> LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(container.items, key = { it.id }) { asset -> ContainerItem(asset, style, onContainerEvent) }
                    }
                    // The grid wraps items onto as many rows as they need. FlowRow is not lazy, so
                    // all of a container's items are composed at once.
                    ListLayout.GRID -> FlowRow(
                        Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        container.items.forEach { asset -> ContainerItem(asset, style, onContainerEvent) }
                    }
                }
            }
        }
    }
}

/** One item card: its first image (wide for PRIMARY, poster for SECONDARY) over its title. */
@Composable
private fun ContainerItem(asset: Asset, style: ItemStyle, onClick: (Any?) -> Unit) {
    // PRIMARY cards are 280 dp wide and all other styles 120 dp; the image fills that width.
    val width = if (style == ItemStyle.PRIMARY) 280.dp else 120.dp
    Column(Modifier.width(width).clickable { onClick(asset) }) {
        // Only the first image is used, and an asset without images gives a null model. Crop fills
        // the width and cuts off what overflows.
        AsyncImage(
            model = asset.images.firstOrNull()?.url,
            contentDescription = asset.title,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        // Titles are cut to one line and end in an ellipsis when too long.
        Text(asset.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
