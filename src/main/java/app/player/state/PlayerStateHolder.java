package app.player.state;

/**
 * Entry point an activity component serves for the player screens; no members.
 */
public interface PlayerStateHolder {
}
