package app.homepage

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.content.details.RemoteConfigRouter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Lifecycle observer that emits on every start whether the homepage should be refreshed, which is
 * the case once the configured timeout has passed since the app was last stopped.
 *
 * @property config App config
 */
class HomepageRefreshObserver(private val config: RemoteConfigRouter) : DefaultLifecycleObserver {
    /**
     * Starts at construction time, so the first onStart measures from creation.
     */
    private val lastRefreshTime: MutableStateFlow<Long> =
        MutableStateFlow(System.currentTimeMillis())
    /**
     * With no replay and no buffer, an emission made while nobody collects is dropped.
     */
    private val refreshRequests: MutableSharedFlow<Boolean> = MutableSharedFlow()

    val refreshEvents: SharedFlow<Boolean> = refreshRequests.asSharedFlow()

    override fun onStart(owner: LifecycleOwner) {
        val refreshTimeout =
            lastRefreshTime.value + config.current().ui.timeoutForRefreshingHomepage * 1000
        val timeSinceLastRefresh = System.currentTimeMillis() - refreshTimeout
        // Reaching the deadline exactly does not trigger a refresh.
        val shouldRefresh = timeSinceLastRefresh > 0
        if (shouldRefresh) {
            owner.lifecycleScope.launch { refreshRequests.emit(true) }
        } else {
            owner.lifecycleScope.launch { refreshRequests.emit(false) }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Only stopping moves the reference time, so emitting a refresh does not reset it.
        lastRefreshTime.update { System.currentTimeMillis() }
    }
}
