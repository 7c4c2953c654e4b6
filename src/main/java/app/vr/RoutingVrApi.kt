package app.vr

import app.cast3.CastUiHandler
import app.playback3.CastPlayer
import app.playback3.PlaybackAdapter
import app.vr.math.Direction
import app.vr.math.Rotation
import app.vr.math.Vector3
import vr.render.DefaultVrRenderer
import vrapi.VrApi

/**
 * A [VrApi] implementation that reads from the cast player's [VrApi] while [remoteSession]
 * is connected and from the local player's [VrApi] otherwise.
 *
 * Changes are always applied to the local [VrApi]. Depending on the call they are also
 * applied to the remote one, either only while connected or whenever it exists.
 */
internal class RoutingVrApi(
    private val localPlayer: PlaybackAdapter,
    private val remoteVrApi: CastPlayer?,
    private val remoteSession: CastUiHandler?
) : VrApi {
    override val orientation: Vector3?
        get() = resolve().orientation

    override val listening: Boolean
        get() = resolve().listening

    override fun setStereo(stereo: Boolean) = dispatchToSingle(StereoModeAction(stereo))

    override val smoothing: Double
        get() = resolve().smoothing

    override fun recenter(direction: Direction) = dispatchToSingle { it.recenter(direction) }

    override fun setOrientation(vector: Vector3) = dispatchToSingle { it.setOrientation(vector) }

    override fun setRotation(rotation: Rotation) = dispatchToBoth { it.setRotation(rotation) }

    override fun setMaxRate(maxRate: Double) = dispatchToBoth { it.setMaxRate(maxRate) }

    override val stereo: Boolean
        get() = resolve().stereo

    override val maxRate: Double
        get() = resolve().maxRate

    /**
     * Same routing as dispatchToBoth: remote if present, then always local.
     */
    override fun setRenderer(renderer: DefaultVrRenderer?) {
        remoteVrApi?.vrApi?.setRenderer(renderer)
        localPlayer.vrApi.setRenderer(renderer)
    }

    override fun setListening(listening: Boolean) {
        remoteVrApi?.vrApi?.setListening(listening)
        localPlayer.vrApi.setListening(listening)
    }

    override fun setSmoothing(smoothing: Double) = dispatchToBoth { it.setSmoothing(smoothing) }

    /**
     * A connected session with a cast player whose vrApi is null throws here because of the
     * non-null assertion.
     */
    private fun resolve(): VrApi = when {
        remoteVrApi != null && remoteSession?.isConnected() == true -> remoteVrApi.vrApi!!
        else -> localPlayer.vrApi
    }

    /**
     * The remote side is written only while connected; the local side is always written, after the
     * remote one.
     */
    private fun dispatchToSingle(action: (VrApi) -> Unit) {
        remoteVrApi?.vrApi?.takeIf { remoteSession?.isConnected() == true }?.let(action)
        action(localPlayer.vrApi)
    }

    /**
     * The remote side is written whenever its vrApi exists, connected or not.
     */
    private fun dispatchToBoth(action: (VrApi) -> Unit) {
        remoteVrApi?.vrApi?.let(action)
        action(localPlayer.vrApi)
    }
}
