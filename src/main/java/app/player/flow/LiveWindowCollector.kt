/*
 * For one source id, clears the owner's lastWindowInformation and then collects that source's
 * windowInformation state through TransformingFlow and OperatorFlow into a KeyedCollector bound to
 * the owner and source id. getOrThrow throws if the source has no ManifestSource.
 */
package app.player.flow

import app.flow.KeyedCollector
import app.flow.OperatorFlow
import app.flow.TransformingFlow
import app.player.state3.ManifestSource

class LiveWindowCollector(val owner: TimeShiftManager) : suspend (String) -> Unit {

    override suspend fun invoke(sourceId: String) {
        owner.lastWindowInformation = null
        val manifestSource = owner.store.getOrThrow(ManifestSource::class, sourceId)
        val windowInformation = manifestSource.windowInformation.state
        OperatorFlow(TransformingFlow(windowInformation, 3), 4).collect(KeyedCollector(4, owner, sourceId))
    }
}
