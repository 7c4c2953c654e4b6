/*
 * Command carrying a remote connection object, compared by reference instead of by the
 * connection's own equals.
 */
package app.player.state3;

import remote.RemoteConnection;

public final class SetRemoteConnection extends AdSourceFlowHolder {
    public final RemoteConnection remoteConnection;

    public SetRemoteConnection(RemoteConnection remoteConnection) {
        this.remoteConnection = remoteConnection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetRemoteConnection)) return false;
        SetRemoteConnection other = (SetRemoteConnection) obj;
        // Two distinct connection objects give false here even if their own equals would call them
        // equal.
        if (this.remoteConnection == other.remoteConnection) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        // Delegates to the connection's hashCode, so the connection must be non-null to hash this
        // command.
        return this.remoteConnection.hashCode();
    }

    @Override
    public final String toString() {
        return "SetRemoteConnection(remoteConnection=" + this.remoteConnection + ")";
    }

}
