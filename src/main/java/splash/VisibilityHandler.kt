/*
 * Three coroutines start with the view model: two loaders that are handed the view model itself
 * and change splashState, and a watcher that waits for both completion flags and then sends Closed
 * once. The screen reports the end of the animation through processEvent.
 */
package splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.details.AccountFacade
import app.content.details.RemoteConfigRouter
import app1001.common.domain.model.mika.MikaConfigurationResponse
import usecase.ConfigObserver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The splash screen's view model: loads the intro settings (SplashConfigUpdater) and the account
 * (SplashRequestCompleter) while the intro plays, and sends [SplashEvent.Closed] on [events] once
 * both the request and the animation have completed.
 *
 * @param configHolder holds the cached application configuration (intro file URLs).
 * @param configFacade fetches the remote configuration (intro toggles).
 */
class VisibilityHandler(
    val configHolder: ConfigObserver,
    val accountFacade: AccountFacade,
    val configFacade: RemoteConfigRouter,
) : ViewModel() {

    /**
     * Every flag starts false, so the watcher cannot pass until both completions are set.
     */
    val splashState = MutableStateFlow(
        SplashState(false, false, "", "", false, false, MikaConfigurationResponse())
    )

    /**
     * A buffered channel keeps Closed until the screen collects it, even if it is sent first.
     */
    private val eventChannel = Channel<SplashEvent>(Channel.BUFFERED)
    val events: Flow<SplashEvent> = eventChannel.receiveAsFlow()

    init {
        // runCatching keeps a loader's exception from reaching viewModelScope.
        viewModelScope.launch { runCatching { SplashConfigUpdater(this@VisibilityHandler) } }
        viewModelScope.launch { runCatching { SplashRequestCompleter(this@VisibilityHandler) } }
        viewModelScope.launch {
            // first() also checks the current value, so a state that is already complete passes at
            // once.
            splashState.first { it.requestCompleted && it.animationCompleted }
            eventChannel.send(SplashEvent.Closed)
        }
    }

    fun setAnimationCompleted() {
        splashState.update { it.copy(animationCompleted = true) }
    }

    fun processEvent(event: SplashEvent) {
        if (event == SplashEvent.AnimationCompleted) setAnimationCompleted()
    }
}
