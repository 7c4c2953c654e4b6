/*
 * Declares how one page of a container's items is produced: a flow of untyped values, built by a
 * suspending call.
 */
package app.container.ui

import app1001.common.domain.model.cms.Container
import kotlinx.coroutines.flow.Flow

/**
 * Builds the item flow of one CMS container (continue watching, recommendations or a query
 * carousel), one page at a time; app.content.details.ContentFeedFlows does it over the content
 * repository and its cache.
 */
interface AdSourceLoadJob {
    suspend fun buildItems(container: Container, page: Int): Flow<Any?>
}
