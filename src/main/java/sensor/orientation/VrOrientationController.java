/*
 * Builds the starting VR orientation state. Smoothing and rate get defaults, which the current
 * source's VR config can override. A fallback OrientationSource is created, and a gyro sensor is
 * attached if the device has one. Without a rotation-vector sensor, an ApiWarning is emitted and
 * construction still completes with no gyro. The fused and target orientations each start from
 * their own copy of the initial vector, and currentOrientation starts at zero.
 */
package sensor.orientation;

import android.content.Context;
import android.hardware.SensorManager;

import com.bitmovin.player.api.vr.VrConfig;

import app.playback3.DefaultSource;
import app.playback3.PlayerSource;
import app.playback3.SourceProvider;
import app.subscription2.EventBus;
import app.subscription2.EventEmitter;

import player.event.ApiWarning;

import geometry.VectorMath;

import codes.AdErrorCollector;

import motion.Rotation;
import motion.Vector3;

public final class VrOrientationController {
    public final EventEmitter eventSink;
    public GyroOrientationSensor gyroSensorHolder;
    public final OrientationSource fallbackSource;
    public Rotation orientationSource;
    public Vector3 fusedOrientation;
    public Vector3 targetOrientation;
    public double smoothing;
    public double maxRate;
    public double lastYaw;
    public boolean isCalibrated;
    public SourceProvider player;
    public Vector3 currentOrientation;

    public VrOrientationController(
        Context context,
        EventEmitter eventSink,
        SourceProvider player
    ) {
        // Defaults of 0.25 and 5.0 stay in place unless a current source supplies a VR config.
        this.smoothing = 0.25D;
        this.maxRate = 5.0D;
        this.lastYaw = 0.0D;
        this.isCalibrated = false;
        this.eventSink = eventSink;

        Vector3 defaultOrientation = new Vector3(0.0D, 0.0D, 0.0D);
        Vector3 initialOrientation = defaultOrientation;

        // Apply VR configuration if available
        this.player = player;
        // Overrides need both a non-null player and a current source. Otherwise the initial vector
        // stays (0, 0, 0).
        if (player != null) {
            PlayerSource source = player.getCurrentSource();
            if (source != null) {
                // Casts to DefaultSource, so a current source must be of that type.
                VrConfig vrConfig = ((DefaultSource) source).config.vrConfig;
                // Only the third component takes a configured value, so vrConfig.c = 90 gives (0,
                // 0, 90).
                initialOrientation = new Vector3(
                    0.0D,
                    0.0D,
                    vrConfig.c
                );
                this.smoothing = vrConfig.d;
                this.maxRate = vrConfig.e;
            }
        }

        // Set up fallback orientation source
        OrientationSource fallback = new OrientationSource();
        fallback.yawOffset = 0.0D;
        // The fallback source starts at the same initial vector with a yaw offset of 0.
        fallback.orientation = VectorMath.copy(initialOrientation);
        this.fallbackSource = fallback;

        // Set up gyro sensor
        GyroOrientationSensor prevGyro = this.gyroSensorHolder;
        // Reads listening from any earlier gyro so a newly built sensor can resume in the same
        // state.
        boolean wasListening = prevGyro != null ? prevGyro.listening : false;

        try {
            GyroOrientationSensor newGyro = new GyroOrientationSensor(context);
            this.gyroSensorHolder = newGyro;

            // If gyro was listening and not yet listening again, start it
            if (wasListening && !this.gyroSensorHolder.listening) {
                // Clearing hasYawOffset makes the next sensor event take a fresh yaw reference.
                this.gyroSensorHolder.hasYawOffset = false;
                GyroOrientationSensor gyro = this.gyroSensorHolder;
                OrientationListener listener = gyro.listener;
                // Registers the gyro's own listener at SENSOR_DELAY_GAME, and only then marks it
                // as listening.
                gyro.sensorManager.registerListener(
                    listener, gyro.gyroSensor, SensorManager.SENSOR_DELAY_GAME
                );
                this.gyroSensorHolder.listening = true;
            }
        } catch (UnsupportedOperationException e) {
            EventBus bus = this.eventSink;
            bus.emit(new ApiWarning(
                AdErrorCollector.General, "Gyroscopic orientation controlling is not supported."
            ));
        }

        // Initialize orientations
        this.fusedOrientation = VectorMath.copy(initialOrientation);
        this.targetOrientation = VectorMath.copy(initialOrientation);
        // currentOrientation starts at zero, regardless of any configured initial yaw.
        this.currentOrientation = new Vector3(0.0D, 0.0D, 0.0D);
    }
}
