/*
 * Maps onboarding events to one-shot navigation actions and click analytics. Actions go through a
 * buffered channel that is read as a flow, so each action reaches a single collector once. Actions
 * sent before anyone collects wait in the buffer. The state flow carries only the loading flag.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The onboarding pages: turns the screen's events into navigation actions. */
class OnboardingViewModel : ViewModel() {
    val state = MutableStateFlow(OnboardingState())

    val actions = Channel<OnboardingAction>(Channel.BUFFERED)

    /** The actions, each delivered once. */
    val effects = actions.receiveAsFlow()

    fun uiState(): StateFlow<OnboardingState> = state.asStateFlow()

    fun emit(channel: Channel<OnboardingAction>, action: OnboardingAction) {
        // Sending from a launched coroutine means a full buffer suspends that coroutine rather
        // than the caller of sendAction.
        viewModelScope.launch { channel.send(action) }
    }

    fun sendAction(action: OnboardingAction) = emit(actions, action)

    fun processEvent(event: OnboardingEvent) {
        when (event) {
            OnOnboardingSeePlansClicked -> {
                sendAction(OpenPlans)
                Analytics.tracker().trackClick("see plans")
            }
            is OnOnboardingSkipOrStartWatchingEvent -> {
                sendAction(FinishOnboarding)
                // Start watching is tracked under a fixed name, while skip is tracked under
                // whatever label the screen passed in.
                Analytics.tracker().trackClick(if (event.isStartWatching) "start watching" else event.label)
            }
            OnOnboardingContinueClicked -> Unit
        }
    }
}

/** The onboarding screen's state. */
data class OnboardingState(
    val isLoading: Boolean = false,
)
