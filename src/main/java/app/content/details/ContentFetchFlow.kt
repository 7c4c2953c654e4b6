/*
 * Turns one asset load into a flow body: when invoked with a collector, it queries the owner's
 * repository once and emits the single result, while getOrThrow rethrows a failed load.
 */
package app.content.details

import kotlinx.coroutines.flow.FlowCollector

class ContentFetchFlow(
    val owner: ContentDetailsFlows,
    val contentId: String,
    val kind: String,
    val flag: Boolean,
    val offset: Int,
    val limit: Int,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>): Unit {
        val repo = owner.contentRepository
        val result = repo.loadAssets(contentId, kind, flag, offset, limit).getOrThrow()
        collector.emit(result)
    }
}
