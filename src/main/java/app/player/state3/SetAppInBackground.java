/*
 * Value command holding whether the app is in the background, with equals, hashCode and toString
 * all based on that single boolean.
 */
package app.player.state3;

public final class SetAppInBackground extends AdSourceFlowHolder {
    public final boolean isAppInBackground;

    public SetAppInBackground(boolean isAppInBackground) {
        this.isAppInBackground = isAppInBackground;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // A null argument fails instanceof, so it is never equal.
        if (!(obj instanceof SetAppInBackground)) return false;
        SetAppInBackground other = (SetAppInBackground) obj;
        if (this.isAppInBackground != other.isAppInBackground) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Yields 1231 when true and 1237 when false, matching equals.
        return Boolean.hashCode(this.isAppInBackground);
    }

    @Override
    public final String toString() {
        return "SetAppInBackground(isAppInBackground=" + this.isAppInBackground + ")";
    }

}
