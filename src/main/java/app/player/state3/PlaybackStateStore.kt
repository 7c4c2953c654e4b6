/*
 * Puts a PlaybackState into the wrapped StateStore at construction and exposes it through
 * PlayerStore, forwarding all other StateStore calls to that store.
 */
package app.player.state3

internal class PlaybackStateStore(
    private val store: StateStore,
    playbackState: PlaybackState,
) : PlayerStore,
    StateStore by store {
    init {
        store.putState(playbackState)
    }

    /**
     * Looked up by class with a null key; the cast throws if nothing, or another type, is stored
     * there.
     */
    override fun getPlaybackState(): PlaybackState =
        store.getState(PlaybackState::class, null) as PlaybackState

    override fun getPlayerState(): PlayerState = store.getPlayerState()
}
