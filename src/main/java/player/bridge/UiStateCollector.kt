/*
 * Collects Boolean values from owner.internalUiVisible and passes each one to
 * owner.setInternalUiVisible.
 */
package player.bridge

import ze.Z_2
import ze.r0_2

suspend fun collectUiState(owner: UiScope) {
    val uiVisible: Z_2<*> = owner.internalUiVisible
    @Suppress("UNCHECKED_CAST")
    val flow = uiVisible.a as r0_2<Boolean>
    flow.collect { visible ->
        owner.setInternalUiVisible(visible)
    }
}
