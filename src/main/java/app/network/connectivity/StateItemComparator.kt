/*
 * Two AvailableStates match when their type names are equal, and two UnknownStates always match;
 * every other pair counts as different.
 */
package app.network.connectivity

import app.cache.flow.AvailableState
import app.cache.flow.ResultState
import app.cache.flow.UnknownState

object StateItemComparator : (ResultState, ResultState) -> Boolean {
    override fun invoke(old: ResultState, new: ResultState): Boolean {
        return if (old is AvailableState && new is AvailableState) {
            old.type.name == new.type.name
        } else {
            old is UnknownState && new is UnknownState
        }
    }
}
