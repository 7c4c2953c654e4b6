package app.coroutine

import scope.ScopeSource

import app.functions.CallbackHolder

import Qc.k_2

import we.D_2
import we.G_2
import we.L0_2
import we.o0_2

/**
 * A [ScopeSource] implementation that runs coroutines under a specific name
 * and a given dispatcher, and exposes the given [CallbackHolder].
 *
 * @param name The identifier name for the coroutine scope
 * @param handler Wrapped into the last element of the coroutine context
 * @param dispatchers The [CallbackHolder] exposed by this scope
 * @param dispatcher The default dispatcher used for coroutine execution
 */
public class NamedCoroutineScope(
    name: String,
    handler: o0_2,
    override val dispatchers: CallbackHolder,
    dispatcher: D_2
) : ScopeSource {
    /**
     * The composite coroutine context for this named scope.
     *
     * Context elements include:
     * - a name element that attaches the scope's name to the coroutine context
     * - the default dispatcher for coroutine execution
     * - [ScopeName]: Attaches the custom scope name to the coroutine context
     * - an element wrapping the given handler
     *
     * @see ScopeName
     */
    override val coroutineContext: k_2 =
        G_2(name) +
                dispatcher +
                ScopeName(name = name) +
                L0_2(handler)
}
