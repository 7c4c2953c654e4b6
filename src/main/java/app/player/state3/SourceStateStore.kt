/*
 * Ties one SourceState to the shared PlayerStore, storing it on construction and reading it back
 * under its source id while delegating all PlayerStore calls.
 */
package app.player.state3

class SourceStateStore(
    private val store: PlayerStore,
    sourceState: SourceState,
) : PlayerStore by store {
    /**
     * Fails construction with an IllegalArgumentException when the state has no id, because the id
     * is the lookup key.
     */
    val sourceId: String = requireNotNull(sourceState.id) { "SourceState.id must not be null" }

    init {
        putState(sourceState)
    }

    /**
     * Uses sourceId as the key, so several sources can share one store; the cast throws if nothing
     * is stored there.
     */
    fun getSourceState(): SourceState =
        store.getState(SourceState::class, sourceId) as SourceState
}
