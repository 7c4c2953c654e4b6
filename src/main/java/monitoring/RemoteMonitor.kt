/*
 * Keeps one RemoteLogger registered in the shared SeekStateFactory.loggers list and drives a timer
 * built from a RemoteLoggerTask with 5000L. start acts only once isActive is true: it re-registers
 * the logger, sets the shared log level, and then either calls remoteMonitoringTimer.b() or clears
 * stopPending. pause sets stopPending while remoteMonitoringTimer.d holds; otherwise it may
 * unregister the logger. After stopRemoteLogging, remoteLogger is null, so the next start
 * registers a new instance.
 */
package monitoring

import androidx.appcompat.view.k_2
import analytics.playeradapter.RemoteLoggerTask
import app.analytics.session.TaggedItem
import app.analytics.session.TaggedValue
import app.analytics6.PlayerSession
import logging.SeekStateFactory
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import downloads.BaseDownloadService
import remotelog.RemoteLogger

class RemoteMonitor(val context: BaseDownloadService, plugin: PlayerSession) {

    var remoteLogger: RemoteLogger? = null
    /**
     * 12 × 5000 = 60000 ms.
     */
    val timeoutMs = 12 * 5000L
    var lastEventTime = 0L
    val remoteMonitoringTimer: k_2
    var isActive = false
    var stopPending = false

    init {
        // Runs after remoteLogger is set to null, so the constructor always creates a new logger;
        // updateTask and flushTask are assigned only after this block.
        registerRemoteLogger()
        remoteMonitoringTimer = k_2(RemoteLoggerTask(this, 1), 5000L, 0)
    }

    val updateTask = TaggedValue(this, 1)
    val flushTask = TaggedItem(this, 1)

    fun registerRemoteLogger() {
        // Reuses a registered logger, so repeated registration never creates a second instance.
        this.remoteLogger =
                remoteLogger ?: RemoteLogger().apply {
                    prefix = ""
                    dateFormat =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                                timeZone = TimeZone.getTimeZone("UTC")
                            }
                }
        // Adds the logger to the shared list only once
        if (SeekStateFactory.loggers?.contains(remoteLogger) != true) {
            if (SeekStateFactory.loggers == null) {
                SeekStateFactory.loggers = CopyOnWriteArrayList()
            }
            SeekStateFactory.loggers?.add(remoteLogger!!)
        }
    }

    fun start() {
        if (!isActive) return
        registerRemoteLogger()
        SeekStateFactory.logLevel = 6
        if (!remoteMonitoringTimer.d && isActive) {
            remoteMonitoringTimer.b()
        } else if (remoteMonitoringTimer.d && isActive && stopPending) {
            stopPending = false
        }
    }

    fun pause() {
        // While the timer runs, the stop is only marked as pending
        if (remoteMonitoringTimer.d) {
            stopPending = true
        } else if (!isActive && !stopPending) {
            // Reached only when the .d check fails, isActive is false and no stop is pending.
            stopRemoteLogging()
        }
    }

    fun stopRemoteLogging() {
        if (SeekStateFactory.loggers?.contains(remoteLogger) == true) {
            SeekStateFactory.loggers?.remove(remoteLogger)
        }
        // Lowers the level before the reference is dropped; does nothing when no logger is held.
        remoteLogger?.setLevel(-1)
        remoteLogger = null
    }
}
