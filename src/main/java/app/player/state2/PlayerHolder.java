/*
 * Holds a single PlayerViewModel reference, set once in the constructor.
 */
package app.player.state2;

import app.player.state.PlayerViewModel;

public final class PlayerHolder {
    public final PlayerViewModel player;

    public PlayerHolder(PlayerViewModel playerViewModel) {
        this.player = playerViewModel;
    }
}
