/*
 * Base for screens with one writable state flow and untyped one-off events. The subclass supplies
 * the state, and sendEvent queues events in a buffered channel that a single collector drains in
 * order. launchCoroutine runs work that is cancelled with the view model.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model whose screen reads one state flow, [state], and one-off [events]; the screens that
 * import it as `StateViewModel<S>` take only the state type.
 */
abstract class SingleStateViewModel<S> : ViewModel() {

    /**
     * Supplied and written by the subclass; the screen only reads it.
     */
    abstract val state: MutableStateFlow<S>

    /**
     * Untyped, so the collector must check the type of each event it receives.
     */
    private val eventChannel = Channel<Any>(Channel.BUFFERED)

    /** Each event reaches one collector once; events sent before anyone collects are kept. */
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    /**
     * Returns at once; a send still suspended when the view model is cleared is cancelled with
     * viewModelScope.
     */
    fun sendEvent(event: Any) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    /** Runs [block] in the view model's scope. */
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
