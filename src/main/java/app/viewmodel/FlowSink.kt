/*
 * Collects a view model's event flow and runs a stored callback only when handler kind 15 receives
 * SectionAction.ConfirmAudio.
 */
package app.viewmodel

import app.section.SectionAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a view model's events; [kind] selects the handler. 15: a confirmed audio choice
 * runs [target] (a `() -> Any?`), other events are ignored.
 */
class FlowSink(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The cast happens only after both checks pass, so targets for other kinds may be of any
        // type.
        if (kind == 15 && value == SectionAction.ConfirmAudio) (target as () -> Any?).invoke()
    }
}
