/*
 * Base view model that pairs a subclass-supplied state flow with one-shot events and a loading
 * flag. Events and loading changes pass through buffered channels read as flows, so each value
 * reaches only one collector. Loading is also kept in a state flow, so its current value can be
 * read at any time. Sends and blocks are launched in viewModelScope, so they stop when the view
 * model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class StateViewModel<S, T> : ViewModel() {

    private val eventChannel = Channel<T>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    private val loadingChannel = Channel<Boolean>(Channel.BUFFERED)
    val loadingEvents = loadingChannel.receiveAsFlow()

    private val loading = MutableStateFlow(false)

    /** Whether a [runBlock] block or an explicit [showLoading] is in progress. */
    val isLoading: StateFlow<Boolean>
        get() = loading.asStateFlow()

    init {
        // Builds a flow over a further channel that is not kept
        Channel<T>(Channel.BUFFERED).receiveAsFlow()
    }

    abstract fun createState(): MutableStateFlow<S>

    fun asFlow(): StateFlow<S> {
        // createState runs on every call, so each caller gets whatever flow the subclass returns
        // at that moment.
        return createState().asStateFlow()
    }

    fun runBlock(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            showLoading()
            block()
            hideLoading()
        }
    }

    fun T.emit() {
        viewModelScope.launch {
            eventChannel.send(this@emit)
        }
    }

    /**
     * Sends to the receiver channel, not to the events channel.
     */
    fun Channel<T>.emitWith(event: T) {
        viewModelScope.launch {
            send(event)
        }
    }

    fun showLoading() {
        loading.update { true }
        viewModelScope.launch {
            loadingChannel.send(true)
        }
    }

    fun hideLoading() {
        loading.update { false }
        viewModelScope.launch {
            loadingChannel.send(false)
        }
    }
}
