/*
 * Wraps a list of actions; EMPTY is the shared no-action initial state.
 */
package app.details

import app1001.common.domain.model.Action

data class ActionsViewState(val actions: List<Action>) {
    companion object {
        val EMPTY = ActionsViewState(listOf())
    }
}
