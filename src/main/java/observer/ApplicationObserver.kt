/*
 * Tracks whether the process is in the foreground and announces each return to it on a shared
 * flow. Only ON_START is ever emitted; onStop just clears the flag.
 */
package observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Watches the whole process (Mobile1001Application adds it to ProcessLifecycleOwner): each time
 * the app comes to the foreground it sends an event, on which MainViewModel refreshes.
 */
class ApplicationObserver : DefaultLifecycleObserver {
    /**
     * One slot of extra buffer lets tryEmit succeed without suspending. With no subscriber the
     * event is dropped, since there is no replay.
     */
    private val eventFlow = MutableSharedFlow<Lifecycle.Event>(extraBufferCapacity = 1)

    val events: SharedFlow<Lifecycle.Event> = eventFlow.asSharedFlow()

    /** True while some activity of the app is started. */
    var isInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
        eventFlow.tryEmit(Lifecycle.Event.ON_START)
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
