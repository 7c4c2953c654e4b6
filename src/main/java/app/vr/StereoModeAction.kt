package app.vr

import vrapi.VrApi

/**
 * [VrApi] action used by [RoutingVrApi]: sets stereo or mono mode on the
 * [VrApi] it is invoked with.
 */
internal class StereoModeAction(private val stereo: Boolean) : (VrApi) -> Unit {
    /**
     * Holds no other state, so one instance can be applied to several VrApi targets.
     */
    override fun invoke(vrApi: VrApi) {
        vrApi.setStereo(stereo)
    }
}
