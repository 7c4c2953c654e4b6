package app.container.state

import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container

/**
 * State of one container section: its items and whether they are loading, failed or hidden.
 */
data class ContainerViewState(
    val container: Container,
    val template: Container.Template,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isHidden: Boolean = false,
)
