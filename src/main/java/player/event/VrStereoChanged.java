/*
 * Immutable event stating whether stereo mode is on. Only isStereo takes part in equals, hashCode
 * and toString.
 */
package player.event;

public final class VrStereoChanged extends PlayerEvent {

    public final boolean isStereo;

    public VrStereoChanged(boolean isStereo) {
        this.isStereo = isStereo;
    }

    /**
     * Comparing an instance with itself returns true at once. Otherwise the argument must be a
     * VrStereoChanged with the same flag.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof VrStereoChanged) {
                VrStereoChanged other = (VrStereoChanged) obj;
                if (this.isStereo == other.isStereo) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Produces 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isStereo);
    }

    @Override
    public String toString() {
        return "VrStereoChanged(isStereo=" + this.isStereo + ')';
    }
}
