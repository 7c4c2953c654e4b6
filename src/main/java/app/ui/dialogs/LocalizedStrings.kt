/*
 * Gives the dialogs' string names resource ids, read on each access through getters rather than
 * stored.
 */
package app.ui.dialogs

import app.R

/** The string resources of the dialogs, by the names the dialogs read them under. */
object LocalizedStrings {
    val dlg_safemode_title: Int get() = R.string.safe_mode
    val dlg_safemode_info: Int get() = R.string.safe_mode_notice
    /**
     * The safe-mode turn-on button reads the plain OK string.
     */
    val dlg_safemode_button_turnon: Int get() = R.string.ok
    /**
     * Cancel comes from the platform's android.R, not the app's own resources.
     */
    val dlg_button_cancel: Int get() = android.R.string.cancel
    val dlg_networkstatus_state_hosts_allowed: Int get() = R.string.network_status_hosts_allowed
    val dlg_networkstatus_data_throttle_info: Int get() = R.string.network_status_throttle_info
}
