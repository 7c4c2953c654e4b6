package ads

import app.flow.ChangeOnlyCollector
import kotlin.jvm.internal.Ref

class ProgressCollector(private val _ads: AdManager) {

    suspend operator fun invoke() {
        val previous = Ref.ObjectRef<Any?>()
        _ads.store.playbackState.activeSourceId.flow
            .collect(ChangeOnlyCollector(previous, StateCollector(_ads, 2), 2))
    }

}
