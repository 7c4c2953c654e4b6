/*
 * Keeps a single platform JobScheduler job in step with offline download state. Construction and
 * every requirements change call reschedule. It cancels the job when no registered manager has
 * pending downloads. Otherwise it schedules a persisted job carrying a restart action, the package
 * name and the requirement flags. The requirements field holds what the job was last scheduled
 * with, so unchanged requirements skip scheduling and a cancel resets it to empty.
 */
package app.offline3

import android.app.job.JobInfo
import android.content.Context
import android.os.PersistableBundle
import androidx.media3.exoplayer.scheduler.Requirements
import com.bitmovin.player.offline.service.BitmovinDownloadService
import app.offline2.OfflineDownloadManager
import app.requirements.RequirementsWatcher
import app.scheduler.JobSchedulerConfig
import app.scheduler.RequirementsListener
import app.util.AndroidUtil
import app.util.AppLogger

class PlatformJobScheduler(
    val context: Context,
    val jobConfig: JobSchedulerConfig?,
    var requirements: Requirements
) : RequirementsListener {
    init {
        reschedule()
    }

    override fun onRequirementsChanged(requirementsWatcher: RequirementsWatcher, i: Int) {
        reschedule()
    }

    /**
     * Only cancels when something was scheduled, so repeated calls are no-ops; resetting to empty
     * makes the next non-empty request schedule again.
     */
    fun cancelJob() {
        val empty = Requirements(0)
        if (requirements != empty) {
            jobConfig?.scheduler?.cancel(jobConfig.jobId)
            requirements = empty
        }
    }

    fun reschedule(): Boolean {
        val managers = OfflineDownloadManager.managers
        var hasPending = false
        // Iterates under the map's lock so the managers cannot change mid-scan; the scan stops at
        // the first manager with pending downloads.
        synchronized(managers) {
            val iterator = managers.values.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().hasPendingDownloads) {
                    hasPending = true
                    break
                }
            }
        }
        if (jobConfig == null) {
            // Without a config nothing is scheduled; the result is true only when nothing is
            // pending.
            return !hasPending
        }
        if (!hasPending) {
            cancelJob()
            return true
        }
        val watcher = OfflineDownloadManager.requirementsWatcher
        val req = watcher?.requirements ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS
        val supported = JobSchedulerConfig.SUPPORTED_REQUIREMENTS
        val flags = req.a
        val supportedFlags = flags and supported
        // If the requested flags hold bits outside the supported mask, for example 0b10011 against
        // a mask without 16, the filtered requirements differ, so the job is cancelled and false
        // returned.
        val filtered = if (supportedFlags != flags) Requirements(supportedFlags) else req
        if (!filtered.equals(req)) {
            cancelJob()
            return false
        }
        // Same requirements as the job already scheduled, so nothing needs to change.
        if (requirements.equals(req)) {
            return true
        }
        val packageName = context.getPackageName()
        val config = jobConfig
        val requestedFlags = req.a
        val jobFlags = supported and requestedFlags
        val jobRequirements = if (jobFlags != requestedFlags) Requirements(jobFlags) else req
        val equals = jobRequirements.equals(req)
        val requirementFlags = req.a
        if (!equals) {
            // The XOR of filtered and requested flags gives the dropped bits; requested 0b10011
            // filtered to 0b00011 logs 16.
            AppLogger.warn("PlatformScheduler", "Ignoring unsupported requirements: " + (jobRequirements.a xor requirementFlags))
        }
        val builder = JobInfo.Builder(config.jobId, config.serviceComponent)
        val networkFlags = req.a
        // Bit 2 wins over bit 1: flags 3 ask for JobInfo.NETWORK_TYPE_UNMETERED (2), while flags
        // with only bit 1 ask for NETWORK_TYPE_ANY (1).
        if ((networkFlags and 2) != 0) {
            builder.setRequiredNetworkType(2)
        } else if ((networkFlags and 1) != 0) {
            builder.setRequiredNetworkType(1)
        }
        builder.setRequiresDeviceIdle((req.a and 4) != 0)
        builder.setRequiresCharging((req.a and 8) != 0)
        // setRequiresStorageNotLow exists only from API 26, so bit 16 is dropped on older devices.
        if (AndroidUtil.sdkInt >= 26 && (req.a and 16) != 0) {
            builder.setRequiresStorageNotLow(true)
        }
        // A persisted job survives device reboots, which needs the RECEIVE_BOOT_COMPLETED
        // permission.
        builder.setPersisted(true)
        val bundle = PersistableBundle()
        bundle.putString("service_action", "androidx.media3.exoplayer.downloadService.action.RESTART")
        bundle.putString("service_package", packageName)
        // The extras carry the full requested flags, not the filtered ones.
        bundle.putInt("requirements", requirementFlags)
        builder.setExtras(bundle)
        // JobScheduler returns 1 (RESULT_SUCCESS) on success; any other result cancels and reports
        // failure.
        if (config.scheduler.schedule(builder.build()) != 1) {
            cancelJob()
            return false
        }
        // Requirements are recorded only after a successful schedule, so a failed attempt is
        // retried on the next call.
        requirements = req
        return true
    }
}
