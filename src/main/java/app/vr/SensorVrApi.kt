/*
 * Backs VrApi with device sensors. Reads and writes go to VrOrientationController and its gyro
 * sensor holder, except for stereo mode, which is kept in this object, and the renderer, which is
 * stored in VrRendererHolder. setListening registers or unregisters the gyro listener. The
 * holder's listening flag guards both directions, so repeated calls do not register or unregister
 * twice.
 */
package app.vr

import app.subscription2.EventEmitter
import app.vr.math.Direction
import app.vr.math.Rotation
import app.vr.math.Vector3
import sensor.orientation.VrOrientationController
import vr.render.DefaultVrRenderer
import vrapi.VrApi
import kotlin.properties.Delegates

internal class SensorVrApi(
    private val eventEmitter: EventEmitter,
    private val orientationHandler: VrOrientationController,
    private val vrRendererHolder: VrRendererHolder
) : VrApi {
    /**
     * The change observer does nothing; the value is only read back through the stereo getter.
     */
    private var isStereo by Delegates.observable(false) { _, _, _ -> }

    override val orientation: Vector3?
        get() = orientationHandler.orientation

    /**
     * With no gyro sensor holder, the API reports that it is not listening.
     */
    override val listening: Boolean
        get() = orientationHandler.gyroSensorHolder?.listening ?: false

    override fun setStereo(stereo: Boolean) {
        isStereo = stereo
    }

    override val smoothing: Double
        get() = orientationHandler.smoothing

    override fun recenter(direction: Direction) {
        orientationHandler.fallbackSource.run {
            yawOffset = 0.0
            filterState = Direction()
        }
    }

    /**
     * Unlike recenter, this clears the filter state to null and stores a copy of the vector, so
     * later changes to the caller's vector do not change the fallback orientation.
     */
    override fun setOrientation(vector: Vector3) {
        orientationHandler.fallbackSource.run {
            yawOffset = 0.0
            filterState = null
            orientation = vector.copyVector()
        }
    }

    override fun setRotation(rotation: Rotation) {
        orientationHandler.orientationSource = rotation
    }

    override fun setMaxRate(maxRate: Double) {
        orientationHandler.maxRate = maxRate
    }

    override val stereo: Boolean
        get() = isStereo

    override val maxRate: Double
        get() = orientationHandler.maxRate

    /**
     * A null renderer is ignored, so the holder keeps its current renderer and its change callback
     * does not fire.
     */
    override fun setRenderer(renderer: DefaultVrRenderer?) {
        renderer?.let { vrRendererHolder.renderer = it }
    }

    override fun setListening(listening: Boolean) {
        val gyroSensorHolder = orientationHandler.gyroSensorHolder
        if (listening) {
            if (gyroSensorHolder != null && !gyroSensorHolder.listening) {
                // Each new registration starts with the holder marked as having no yaw offset.
                gyroSensorHolder.hasYawOffset = false
                gyroSensorHolder.sensorManager.registerListener(
                    gyroSensorHolder.listener,
                    gyroSensorHolder.gyroSensor,
                    1
                )
                gyroSensorHolder.listening = true
            }
        } else {
            if (gyroSensorHolder != null && gyroSensorHolder.listening) {
                gyroSensorHolder.sensorManager.unregisterListener(gyroSensorHolder.listener)
                gyroSensorHolder.listening = false
                // When listening stops, the stored orientation is reset to the zero vector rather
                // than left at the last reading.
                gyroSensorHolder.orientation = Vector3(0.0, 0.0, 0.0)
            }
        }
    }

    override fun setSmoothing(smoothing: Double) {
        orientationHandler.smoothing = smoothing
    }
}
