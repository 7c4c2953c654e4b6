/*
 * Reads device orientation from the platform rotation-vector sensor. The constructor gets the
 * sensor and window services and throws UnsupportedOperationException when the device has no
 * rotation-vector sensor. OrientationListener writes orientation, yawOffset and hasYawOffset on
 * each event. Callers register that listener and set listening.
 */
package sensor.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.WindowManager;

import motion.Rotation;
import motion.Vector3;

public final class GyroOrientationSensor implements Rotation {

    public final OrientationListener listener;
    public final SensorManager sensorManager;
    public final WindowManager windowManager;
    public final Sensor gyroSensor;
    public boolean listening;
    public boolean hasYawOffset;
    public Vector3 orientation;
    public double yawOffset;

    public GyroOrientationSensor(
        Context context
    ) throws UnsupportedOperationException {
        // The listener keeps a back reference so it can update this object's fields on each event.
        this.listener = new OrientationListener(this);
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.gyroSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // A null default sensor means the device has no rotation-vector sensor, so construction
        // fails here.
        if (this.gyroSensor == null) {
            throw new UnsupportedOperationException();
        }
        // Zero until the first sensor event replaces it.
        this.orientation = new Vector3(0.0, 0.0, 0.0);
    }

    @Override
    public final Vector3 getOrientation() {
        return this.orientation;
    }

}
