/*
 * Passes each requirements change on to every listener in OfflineDownloadManager.activeListeners,
 * then reschedules the platform job task if one is set.
 */
package app.offline2

import app.offline.RequirementsListener
import app.offline.RequirementsWatcher

class RequirementsDispatcher : RequirementsListener {
    override fun onRequirementsChanged(requirementsWatcher: RequirementsWatcher, reason: Int) {
        OfflineDownloadManager.activeListeners.forEach { it.onRequirementsChanged(requirementsWatcher, reason) }
        OfflineDownloadManager.requirementsTask?.reschedule()
    }
}
