/*
 * Immutable holder pairing a PlayerViewModel with a url and a token string, all set once in the
 * constructor.
 */
package app.player.state2;

import app.player.state.PlayerViewModel;

public final class MediaRequest {
    public final PlayerViewModel owner;
    public final String url;
    public final String token;

    public MediaRequest(PlayerViewModel playerViewModel, String str, String str2) {
        this.owner = playerViewModel;
        this.url = str;
        this.token = str2;
    }
}
