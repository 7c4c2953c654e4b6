/*
 * Plain holder of a filter state, orientation vector and yaw offset; getOrientation returns the
 * stored vector unchanged.
 */
package sensor.orientation;

import motion.FilterState;
import motion.Rotation;
import motion.Vector3;

public final class OrientationSource implements Rotation {

    public FilterState filterState;
    public Vector3 orientation;
    public double yawOffset;

    @Override
    public final Vector3 getOrientation() {
        return this.orientation;
    }

}
