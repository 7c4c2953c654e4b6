package lists

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app1001.common.domain.model.cms.Container

/**
 * The containers of a page that have something to show (items already loaded), kept across
 * recompositions until the page's container list changes.
 */
@Composable
fun rememberContainerItems(containers: List<Container>): List<Container> =
    remember(containers) { containers.filter { it.items.isNotEmpty() } }
