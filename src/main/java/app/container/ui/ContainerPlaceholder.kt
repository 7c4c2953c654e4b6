/*
 * Draws a container section's header row. Everything it shows comes from the container inside the
 * view state. The only interaction is the "see all" button, which wraps the container's title and
 * query in a ViewAll and hands it to the same callback used for ordinary item clicks.
 */
package app.container.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.container.state.ContainerViewState
import app.theme.LocalAppColors
import app.ui2.SectionTitle
import app1001.common.domain.model.Asset
import app1001.common.domain.model.ViewAll

/**
 * The header of a container section: its title, when it has one, and for a container that pages
 * a "see all" button handing [onItemClick] a [ViewAll] of the container's query.
 */
@Composable
fun ContainerPlaceholder(viewState: ContainerViewState, onItemClick: (Asset) -> Unit) {
    val container = viewState.container
    // An empty or whitespace-only title draws nothing at all, so the see-all button is hidden too,
    // even for a container that pages.
    if (container.title.isBlank()) return
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f lets the title take all the width the button leaves, which pushes the button
        // to the end of the row.
        SectionTitle(container.title, Modifier.weight(1f))
        if (container.isPaginationEnabled()) {
            // ViewAll is passed where an Asset is expected, so the click handler has to tell it
            // apart from a real asset.
            IconButton(onClick = { onItemClick(ViewAll(title = container.title, action = container.query)) }) {
                // The title doubles as the icon's content description for accessibility.
                Icon(Icons.Filled.KeyboardArrowRight, container.title, tint = LocalAppColors.current.onBackground)
            }
        }
    }
}
