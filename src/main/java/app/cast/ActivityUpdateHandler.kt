/*
 * Handles results that reach the main activity, with the action picked by mode. It can start an
 * in-app update, open an intent with the current cast asset attached, react to an application
 * status, or complete an update whose install status is 11. Each branch casts the argument to its
 * own type, so a mode paired with the wrong argument throws ClassCastException.
 */
package app.cast

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import app.main.DelayedResetCoroutine
import app1001.common.domain.model.cms.ApplicationStatus
import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mobile.app.Mobile1001Activity

class ActivityUpdateHandler(
    val activity: Mobile1001Activity,
    val mode: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (mode) {
        0 -> {
            val appUpdateInfo = p1 as AppUpdateInfo
            val isUpdateAvailable = appUpdateInfo.updateAvailability() == 2
            when {
                // Update type 1 is tried before type 0, so when both are allowed the flow starts
                // with type 1. If availability is not 2, nothing starts.
                isUpdateAvailable && appUpdateInfo.isUpdateTypeAllowed(1) ->
                    Mobile1001Activity.startUpdateFlow(activity, appUpdateInfo, 1)
                isUpdateAvailable && appUpdateInfo.isUpdateTypeAllowed(0) ->
                    Mobile1001Activity.startUpdateFlow(activity, appUpdateInfo, 0)
                else -> Unit
            }
            Unit
        }

        1 -> {
            val intent = p1 as Intent
            val asset = activity.viewModel.currentMedia?.asset
            // The asset extra is added only when a current media exists; otherwise the intent is
            // started unchanged.
            if (asset != null) {
                intent.putExtra("KEY_ARG_CAST_EXPANDED_ASSET", asset as Parcelable)
            }
            activity.startActivity(intent)
        }

        2 -> {
            when ((p1 as ApplicationStatus).ordinal) {
                5 -> {
                    activity.viewModel.appState.update { currentState ->
                        currentState.copy(applicationStatus = ApplicationStatus.ACTIVE)
                    }
                    Unit
                }

                else -> {
                    val viewModel = activity.viewModel
                    // The previous pending job is cancelled before the new launch so an earlier
                    // delayed reset cannot overlap the new one. pendingJob only keeps the latest
                    // job.
                    viewModel.pendingJob?.cancel(null)
                    viewModel.pendingJob = viewModel.viewModelScope.launch { DelayedResetCoroutine(viewModel)() }
                    viewModel.reloadConfiguration()
                    Unit
                }
            }
        }

        else -> {
            // Only install status 11 triggers completeUpdate. Every other status is ignored.
            if ((p1 as AppUpdateInfo).installStatus() == 11) {
                activity.appUpdateManager.completeUpdate()
            }
            Unit
        }
    }
}
