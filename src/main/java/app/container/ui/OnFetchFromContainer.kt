/*
 * Event asking ContainerViewModel to load a container's items from offset.
 */
package app.container.ui

import app1001.common.domain.model.cms.Container

data class OnFetchFromContainer(
    val container: Container,
    val offset: Int
) : ContainerEvent
