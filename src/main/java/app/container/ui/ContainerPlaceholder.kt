package app.container.ui

import androidx.compose.runtime.Composable
import app.container.state.ContainerViewState
import app.ui2.SectionTitle
import app1001.common.domain.model.Asset

/**
 * The header of a container section: its title, when it has one.
 */
@Composable
fun ContainerPlaceholder(viewState: ContainerViewState, onItemClick: (Asset) -> Unit) {
    if (viewState.container.title.isNotBlank()) {
        SectionTitle(viewState.container.title)
    }
}
