/*
 * Player event carrying one adMuteValue flag; equality, hash and text form all derive from that
 * flag, so events with equal flags are equal and hash alike.
 */
package app.player.state2;

public final class ToggleAdMuteButton implements PlayerEvent {
    public final boolean adMuteValue;

    public ToggleAdMuteButton(boolean z) {
        this.adMuteValue = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleAdMuteButton)) {
            return false;
        }
        return this.adMuteValue == ((ToggleAdMuteButton) obj).adMuteValue;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.adMuteValue);
    }

    @Override
    public final String toString() {
        return "ToggleAdMuteButton(adMuteValue=" + this.adMuteValue + ")";
    }
}
