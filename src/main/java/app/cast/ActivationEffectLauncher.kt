/*
 * Suspends to collect the view model's ISP activation effects, passing each one to an
 * IspActivationEmitter that shares this scope, the activity and the activation state.
 */
package app.cast

import androidx.compose.runtime.MutableState
import app1001.common.domain.model.isp.ISPActivationState
import kotlinx.coroutines.CoroutineScope
import mobile.app.Mobile1001Activity

suspend fun CoroutineScope.launchActivationEffects(
    activity: Mobile1001Activity,
    viewModelState: MutableState<ISPActivationState>
) {
    activity.viewModel.ispActivationEffectFlow.collect(
        IspActivationEmitter(this, activity, viewModelState)
    )
}
