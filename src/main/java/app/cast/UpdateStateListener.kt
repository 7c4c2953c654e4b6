/*
 * Listens for Play in-app update install states and, once the update has downloaded, asks the
 * activity's update manager to complete it; every other status is ignored.
 */
package app.cast

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

import mobile.app.Mobile1001Activity

class UpdateStateListener(
    val activity: Mobile1001Activity,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.appUpdateManager.completeUpdate()
        }
    }
}
