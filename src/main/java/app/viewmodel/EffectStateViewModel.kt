/*
 * Base for screens that pair a state flow with one-off effects: the subclass builds the state,
 * which is created lazily, and emitEffect queues effects into a buffered channel that the screen
 * drains through effects.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model with a state [S] built by [createState], actions [A] the screen sends to it and
 * one-off effects [E] (navigation and the like) it sends back through [effects].
 */
abstract class EffectStateViewModel<S, A, E> : ViewModel() {

    /**
     * Called only on the first read of state, so it may use properties that the subclass
     * initialises after the base constructor has run.
     */
    abstract fun createState(): StateFlow<S>

    /** The flow [createState] gives, asked for once. */
    val state: StateFlow<S> by lazy { createState() }

    /**
     * With BUFFERED capacity, send suspends only once the buffer is full, which is why emitEffect
     * sends from a launched coroutine.
     */
    private val effectChannel = Channel<E>(Channel.BUFFERED)

    /** Each effect reaches one collector once; effects sent before anyone collects are kept. */
    val effects: Flow<E> = effectChannel.receiveAsFlow()

    fun emitEffect(effect: E) {
        // Returns at once; a send still waiting when the view model is cleared is cancelled with
        // viewModelScope.
        viewModelScope.launch { effectChannel.send(effect) }
    }
}
