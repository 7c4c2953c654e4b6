/*
 * Player command, not an event, carrying one isConnected flag; equals, hashCode and toString all
 * derive from that flag alone.
 */
package app.player.state2;

public final class OnNetworkStatusChanged implements PlayerCommand {
    public final boolean isConnected;

    public OnNetworkStatusChanged(boolean z) {
        this.isConnected = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnNetworkStatusChanged)) {
            return false;
        }
        return this.isConnected == ((OnNetworkStatusChanged) obj).isConnected;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isConnected);
    }

    @Override
    public final String toString() {
        return "OnNetworkStatusChanged(isConnected=" + this.isConnected + ")";
    }
}
