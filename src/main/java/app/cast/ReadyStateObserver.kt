package app.cast

import androidx.compose.runtime.MutableState
import app.drm.NavigationController
import app.flow.StateCollector
import app1001.common.domain.model.isp.ISPActivationState

/**
 * Suspends to collect a flow reached through the controller's stateFlow into a StateCollector
 * given index 12, the controller and the nullable state holder.
 */
suspend fun observeReadyState(navigationController: NavigationController, stateHolder: MutableState<ISPActivationState?>) {
    navigationController.stateFlow.a.collect(StateCollector(12, navigationController, stateHolder))
}
