/*
 * Runs one background job chosen by kind, casting data to SessionReplay for kinds 0–3 and to
 * EventUploader for kind 4, so data of the wrong type throws ClassCastException. Kind 0 deletes
 * stored files, oldest session group first, while storage is over its limit. Kind 1 logs the
 * reflection lookups, kinds 2 and 3 rotate the storage file and kind 2 also stops recording. Kind
 * 4 fills the uploader's pending list, and any other kind does nothing.
 */
package app.replay

import com.amplitude.android.sessionreplay.SessionReplay
import java.io.FileNotFoundException
import kotlin.time.TimeSource

internal class ReplayTask(
    val kind: Int,
    val data: Any?,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                data as SessionReplay
                val storageSize =
                    data.storage.storageDir
                        .sizeWithSub()
                // Trimming only starts when the total size of the storage directory,
                // subdirectories included, is above the limit.
                if (storageSize > data.storageLimitBytes) {
                    val fileGroups = ArrayDeque<String>()
                    val mappedFiles = mutableMapOf<String, MutableList<String>>()
                    data.storage.storageDir
                        .listFiles()
                        ?.map { it.name }
                        ?.forEach { file ->
                            val sessionId = file.substring(0, file.indexOf('-'))
                            val sessionFiles = mappedFiles[sessionId]
                            if (sessionFiles == null) {
                                // Groups are queued in the order in which listFiles first returns
                                // a file of each session, and the loop below removes them from the
                                // front.
                                fileGroups.addLast(sessionId)
                                mappedFiles[sessionId] = mutableListOf(file)
                            } else {
                                sessionFiles += file
                            }
                        }
                    // don't delete the files that are currently written to (last item)
                    var currSize = storageSize
                    // For example, with a limit of 100, a total of 150 and groups A (60), B (50)
                    // and C, only A is removed: the size drops to 90 and the loop stops.
                    while (fileGroups.size > 1 && currSize > data.storageLimitBytes) {
                        val toRemove = fileGroups.removeFirst()
                        data.sessionReplayLogger.d(
                            "Storage limit reached, removing storage of $toRemove",
                        )
                        val filesToRemove = mappedFiles[toRemove]
                        filesToRemove?.forEach { file ->
                            runCatching {
                                val fileSize = data.storage.fileSize(file)
                                // A size of zero or less leaves currSize unchanged, so the loop
                                // keeps removing groups.
                                if (fileSize > 0) {
                                    currSize -= fileSize
                                }
                                data.storage.deleteFile(file)
                            }.onFailure {
                                // A failure on one file is logged and the remaining files of the
                                // group are still processed.
                                data.sessionReplayLogger.i(ErrorLog(it, 7))
                            }
                        }
                    }
                }
            }

            1 -> {
                data as SessionReplay
                // The log is written only when the flag is exactly true; null counts as disabled.
                if (ReflectiveLookup.enabled.value == true) {
                    // The elapsed time is read last in the message, after every other lookup value
                    // has been read.
                    val start = TimeSource.Monotonic.markNow()
                    data.sessionReplayLogger.debug(
                        LogEntry(
                            """Reflection utils
${"Root Owner class: ${ReflectiveLookup.rootOwnerClass.value}"}
${"getRoot Method: ${ReflectiveLookup.rootMethod.value}"}
${"LayoutNode class: ${ReflectiveLookup.layoutNodeClass.value}"}
${"ComposeCanvas class: ${ReflectiveLookup.composeCanvasClass.value}"}
${"LayoutNode children Field: ${ReflectiveLookup.childrenField.value}"}
${"LayoutNode children Method: ${ReflectiveLookup.childrenMethod.value}"}
${"LayoutNode measure policy: ${ReflectiveLookup.measurePolicyField.value}"}
${"NodeChain class: ${ReflectiveLookup.nodeChainClass.value}"}
${"NodeChain head field: ${ReflectiveLookup.nodeChainHeadField.value}"}
${"LayoutNode nodes field: ${ReflectiveLookup.nodesField.value}"}
${"Node chain current field: ${ReflectiveLookup.nodeChainCurrentField.value}"}
${"Modifier.Node child field: ${ReflectiveLookup.nodeChildField.value}"}
${"Modifier.Node kindSet field: ${ReflectiveLookup.nodeKindSetField.value}"}
${"Modifier.Node coordinator method: ${ReflectiveLookup.coordinatorMethod.value}"}
${"BackwardsCompatNode class: ${ReflectiveLookup.backwardsCompatNodeClass.value}"}
${"BackwardsCompatNode.Element field: ${ReflectiveLookup.backwardsCompatElementField.value}"}
${"Owned layer draw: ${ReflectiveLookup.ownedLayerDraw.value}"}
${"Reflection utils time: ${start.elapsedNow()}"}""",
                            0,
                        ),
                    )
                }
            }

            2 -> {
                data as SessionReplay
                data.storage.rotateFile()
                // The recording flag is cleared under the replayState lock after the file has been
                // rotated.
                synchronized(data.replayState) {
                    data.replayState.recording = false
                }
            }

            3 -> {
                data as SessionReplay
                // Rotates the storage file without changing the recording flag.
                data.storage.rotateFile()
            }

            4 -> {
                data as EventUploader
                try {
                    // The file named in preferences is the one currently written to, and it is
                    // left out of the pending list.
                    var lockedFile: String?
                    data.storage.prefs.getString("persistent-storage-current-file-uri", null).also {
                        lockedFile = it
                    }
                    data.pending =
                        data.storage.storageDir
                            .listFiles()
                            ?.map { it.name }
                            ?.filter { it != lockedFile }
                            .let pending@{ files ->
                                if (files.isNullOrEmpty()) {
                                    // If only the current file exists and its size is not
                                    // negative, that file is rotated and becomes the single
                                    // pending file.
                                    lockedFile?.let { lock ->
                                        val size = data.storage.fileSize(lock)
                                        if (size >= 0) {
                                            data.storage.rotateFile()
                                            return@pending listOf(lock)
                                        }
                                    }
                                    // With no current file, or one whose size is negative, nothing
                                    // is pending.
                                    emptyList()
                                } else {
                                    files
                                }
                            }
                } catch (e: FileNotFoundException) {
                    // On FileNotFoundException, pending keeps its previous value, and the message
                    // is logged only when it is not null.
                    e.message?.let { msg ->
                        data.logger.i(LogEntry(msg, 1))
                    }
                }
            }
        }
    }
}
