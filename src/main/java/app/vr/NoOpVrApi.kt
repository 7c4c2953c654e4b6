/*
 * Implements VrApi with no effect: each setter and recenter discards its argument, and each getter
 * returns a fixed null, false or 0.0, so callers can use the interface without a VR backend.
 */
package app.vr

import app.vr.math.Direction
import app.vr.math.Rotation
import app.vr.math.Vector3
import vr.render.DefaultVrRenderer
import vrapi.VrApi

/**
 * [VrApi] that ignores all calls and reports default values.
 */
internal class NoOpVrApi() : VrApi {
    /**
     * Reports that no orientation is available, not a zero vector.
     */
    override val orientation: Vector3?
        get() = null

    override val listening: Boolean
        get() = false

    override fun setStereo(stereo: Boolean) {
    }

    override val smoothing: Double
        get() = 0.0

    override fun recenter(direction: Direction) {
    }

    override fun setOrientation(vector: Vector3) {
    }

    override fun setRotation(rotation: Rotation) {
    }

    override fun setMaxRate(maxRate: Double) {
    }

    override val stereo: Boolean
        get() = false

    override val maxRate: Double
        get() = 0.0

    override fun setRenderer(renderer: DefaultVrRenderer?) {
    }

    override fun setListening(listening: Boolean) {
    }

    override fun setSmoothing(smoothing: Double) {
    }
}
