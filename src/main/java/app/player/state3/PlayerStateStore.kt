/*
 * Hands the initial PlayerState to the wrapped PlaybackEventSink through apply and reads it back
 * from that sink by class, forwarding every PlaybackEventSink call to it.
 */
package app.player.state3

internal class PlayerStateStore(
    private val store: PlaybackEventSink,
    playerState: PlayerState,
) : PlaybackEventSink by store,
    StateStore {
    init {
        store.apply(playerState)
    }

    /**
     * Null key, as in PlaybackStateStore; the cast throws if no PlayerState is held.
     */
    override fun getPlayerState(): PlayerState =
        store.getState(PlayerState::class, null) as PlayerState
}
