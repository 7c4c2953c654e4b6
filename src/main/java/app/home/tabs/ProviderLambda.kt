/*
 * Supplies a captured section state to a snapshot flow, and every kind returns that same state
 * unchanged.
 */
package app.home.tabs

import app.session.SearchResultViewState as ProviderState

internal class ProviderLambda(
    private val state: ProviderState,
    private val kind: Int,
) : () -> ProviderState {

    override fun invoke(): ProviderState {
        return when (kind) {
            0 -> state
            1 -> state
            else -> state
        }
    }
}
