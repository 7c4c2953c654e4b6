/*
 * Runs a task chosen by mode: starting or stopping a SessionReplay under its start mutex, or
 * draining an EventUploader's retry channel. Start and stop check and flip isStarted under the
 * same lock, so repeated calls do nothing. Each upload round refreshes the pending names, then
 * reads and posts each batch.
 */
package app.replay

import app.content2.LazyLogMessage
import com.amplitude.android.sessionreplay.SessionReplay
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Runs one of three background tasks: starting a session replay (mode 0),
 * stopping it (mode 1) or draining an EventUploader's upload channel (any other mode).
 */
class ReplayTaskCoroutine(private val mode: Int, private val target: Any) {

    suspend fun run() {
        when (mode) {
            0 -> {
                val replay = target as SessionReplay
                // Holding the lock across the check and the flag update keeps a concurrent stop
                // from interleaving with attaching.
                replay.startMutex.withLock {
                    if (!replay.isStarted) {
                        replay.sessionReplayLogger.info("starting...")
                        replay.attachAllListeners()
                        replay.isStarted = true
                    }
                }
            }
            1 -> {
                val replay = target as SessionReplay
                replay.startMutex.withLock {
                    // Stopping a replay that is already stopped does nothing.
                    if (replay.isStarted) {
                        replay.sessionReplayLogger.info("stopping...")
                        replay.detachAllListeners()
                        replay.flush()
                        replay.isStarted = false
                    }
                }
            }
            else -> {
                (target as EventUploader).uploadPending()
            }
        }
    }

    private suspend fun EventUploader.uploadPending() {
        // Suspends until an element arrives; the loop ends only when the channel is closed.
        for (eventsString in retryChannel) {
            if (pending.isNotEmpty()) {
                logger.warn(LazyLogMessage(this, 18))
                continue
            }
            // Joined so that pending is filled before it is checked below.
            uploadScope.scope.launch(uploadScope.dispatcher) { refreshPending() }.join()

            if (pending.isEmpty()) {
                logger.warn("No data to upload. Skipping.")
                continue
            }
            try {
                for (name in pending) {
                    val batch = storage.readBatch(name)

                    if (batch == null) {
                        logger.debug("Empty data block. Skipping.")
                        // The name is passed to removeBatch, which is waited on before the next
                        // name.
                        uploadScope.scope.launch(uploadScope.dispatcher) { removeBatch(name) }.join()
                        continue
                    }

                    // Stop for this round once today's upload limit has been reached.
                    if (quota.enabled && quota.dailyLimit != Int.MAX_VALUE) {
                        val today = UploadQuota.DATE_FORMAT.format(Date())
                        // Example: with a limit of 100, a count of 100 and today's date stored,
                        // the round stops; a stored date from an earlier day lets uploads go on.
                        if (quota.currentDate == today && quota.uploadCount >= quota.dailyLimit) {
                            quota.logger.error(LazyLogMessage(quota, 21))
                            logger.info(ReflectiveLookup.uploadLimitMessage)
                            // Leaves only the batch loop; the remaining names wait for a later
                            // element.
                            break
                        }
                    }

                    val response = postEvents(name, batch)
                    handleResponse(response, name)
                }
            } catch (e: Throwable) {
                logger.error("Error when uploading data from pipeline. Error: " + e.message)
            } finally {
                // Runs after success, break or error, so the next element refreshes pending.
                pending = emptySet()
            }
        }

        logger.warn("Reached end of upload channel, may not upload again")
    }

}
