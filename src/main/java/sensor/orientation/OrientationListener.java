/*
 * Turns each rotation-vector event into pitch, roll and yaw in degrees and stores them on the
 * owning GyroOrientationSensor. Each event is processed in order: vector to rotation matrix, axis
 * remap, angle extraction, a roll correction for the display rotation, and yaw made relative to a
 * reference. The reference is the first reading after hasYawOffset is cleared. The matrix and
 * angle arrays are allocated once and reused for every event.
 */
package sensor.orientation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import motion.Vector3;

public final class OrientationListener implements SensorEventListener {

    public final GyroOrientationSensor controller;
    public final float[] rotationMatrix;
    public final float[] remappedMatrix;
    public final float[] angles;

    public OrientationListener(GyroOrientationSensor controller) {
        this.controller = controller;
        // Sixteen elements hold a 4x4 matrix, a size the SensorManager matrix methods accept.
        this.rotationMatrix = new float[16];
        this.remappedMatrix = new float[16];
        this.angles = new float[3];
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Update rotationMatrix
        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
        // The remapped matrix, not the raw one, is what angles are read from below.
        SensorManager.remapCoordinateSystem(this.rotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_Z, this.remappedMatrix);

        // Update angles
        SensorManager.getOrientation(this.remappedMatrix, this.angles);

        // getOrientation fills azimuth, pitch and roll in radians at indices 0, 1 and 2; yaw is
        // the negated azimuth.
        double pitch = Math.toDegrees(this.angles[1]);
        double yaw = -Math.toDegrees(this.angles[0]);
        double roll = Math.toDegrees(this.angles[2]);

        // Handle screen rotation
        int rotation = this.controller.windowManager.getDefaultDisplay().getRotation();
        // ROTATION_0 and any other value leave roll unchanged. With ROTATION_90, a raw roll of 100
        // degrees becomes 10.
        double rollOffset = 0.0;
        switch (rotation) {
        case Surface.ROTATION_90:
            rollOffset = 90.0;
            break;
        case Surface.ROTATION_180:
            rollOffset = 180.0;
            break;
        case Surface.ROTATION_270:
            rollOffset = 270.0;
            break;
        }
        roll -= rollOffset;

        // Handle the yaw offset
        if (!this.controller.hasYawOffset) {
            this.controller.hasYawOffset = true;
            this.controller.yawOffset = yaw;
        }
        double yawOffset = yaw - this.controller.yawOffset;

        // Update the orientation
        this.controller.orientation = new Vector3(pitch, roll, yawOffset);
    }

    @Override
    public final void onAccuracyChanged(
        Sensor sensor, int accuracy
    ) {
    }

}
