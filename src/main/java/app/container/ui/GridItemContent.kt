/*
 * Lets a lazy list item render a container section by passing every argument unchanged to
 * viewStateContainer, adding no state or behaviour of its own.
 */
package app.container.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.container.state.ContainerViewState
import app1001.common.domain.model.Asset
import kotlinx.coroutines.flow.StateFlow

@Composable
fun LazyItemScope.GridItemContent(viewStateFlow: StateFlow<ContainerViewState>, onItemClick: (Asset) -> Unit, onPlayClick: (Asset) -> Unit, item: (Asset) -> Unit, onLoadMore: () -> Unit, position: Int) {
    viewStateContainer(viewStateFlow, onItemClick, onPlayClick, item, onLoadMore, position)
}
