// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.offline), which no registry serves.
// It downloads as the SDK does: it reads the source's HLS manifest (a master playlist's variants are the
// video options), then stores the media playlist and every segment it names under location/id, reporting
// progress after each segment; suspend/resume/delete act on the running download.
package com.bitmovin.player.api.offline

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** What an offline content manager reports, on the main thread. */
interface OfflineContentManagerListener {
    fun onCompleted(source: SourceConfig, options: OfflineContentOptions)
    fun onError(source: SourceConfig, event: ErrorEvent)
    fun onProgress(source: SourceConfig, progress: Float)
    fun onOptionsAvailable(source: SourceConfig, options: OfflineContentOptions)
    /**
     * Nothing in this stub calls this, as it fetches no licence, whereas the SDK calls it when it
     * updates the content's stored DRM licence.
     */
    fun onDrmLicenseUpdated(source: SourceConfig)
    fun onSuspended(source: SourceConfig)
    fun onResumed(source: SourceConfig)
}

enum class OfflineErrorCode(override val value: Int) : ErrorCode {
    General(3000), FileAccessDenied(3001), NoOptionsAvailable(3002), DownloadFailed(3003);
}

/** An error of a download: its [code] and [message]. */
data class OfflineErrorEvent(override val code: ErrorCode, override val message: String, override val data: Any? = null) : ErrorEvent

/** Downloads one source into `location/id` and keeps its state there. */
class OfflineContentManager private constructor(
    private val sourceConfig: SourceConfig,
    private val folder: File,
    private var listener: OfflineContentManagerListener?,
) {
    private val main = Handler(Looper.getMainLooper())
    private val lock = Object()
    private var options: OfflineContentOptions? = null
    private var worker: Thread? = null
    @Volatile private var suspended = false
    @Volatile private var cancelled = false

    /** The downloaded content as a source to play, once its manifest is stored; null before. */
    val offlineSourceConfig: OfflineSourceConfig?
        get() {
            val manifest = File(folder, MANIFEST)
            if (!manifest.exists()) return null
            // This is always HLS with a null certificate and null licence paths, since nothing
            // here stores a DRM licence, whereas the SDK also plays back downloaded DASH and
            // protected content.
            return OfflineSourceConfig(manifest.toURI().toString(), SourceType.Hls, null, null, null, File(folder, DONE).exists())
        }

    /** Reads the manifest and reports the options (video renditions) with their stored state. */
    fun getOptions() {
        Thread {
            try {
                // Only an HLS manifest is read, so each variant becomes a video entry typed
                // video/mp2t and the audio and text options stay empty, whereas the SDK also reads
                // DASH manifests and lists audio and subtitle renditions.
                val variants = variants(fetch(sourceConfig.url), sourceConfig.url)
                val done = File(folder, DONE).takeIf { it.exists() }?.readText()
                val partial = File(folder, MANIFEST).exists()
                val entries = variants.mapIndexed { i, (bitrate, _) ->
                    val id = i.toString()
                    OfflineOptionEntry(id, bitrate, "video/mp2t").also {
                        it.state = when {
                            done == id -> OfflineOptionEntryState.Downloaded
                            partial && File(folder, "variant").takeIf { f -> f.exists() }?.readText() == id -> OfflineOptionEntryState.Suspended
                            else -> OfflineOptionEntryState.NotDownloaded
                        }
                    }
                }
                val result = OfflineContentOptions(entries, emptyList(), emptyList())
                synchronized(lock) { options = result }
                post { it.onOptionsAvailable(sourceConfig, result) }
            } catch (e: IOException) {
                post { it.onError(sourceConfig, OfflineErrorEvent(OfflineErrorCode.NoOptionsAvailable, e.message ?: "manifest not readable", e)) }
            }
        }.start()
    }

    /** Carries out the actions set on the entries: Download starts (or continues) one, Delete removes it. */
    fun process(options: OfflineContentOptions) {
        val entries = options.videoOptions
        entries.filter { it.action == OfflineOptionEntryAction.Delete }.forEach { entry ->
            entry.action = null
            deleteAll()
        }
        val entry = entries.firstOrNull { it.action == OfflineOptionEntryAction.Download } ?: return
        entry.action = null
        if (entry.state == OfflineOptionEntryState.Downloaded) return
        synchronized(lock) {
            if (worker?.isAlive == true) return
            cancelled = false
            suspended = false
            entry.state = OfflineOptionEntryState.Downloading
            worker = Thread { download(entry, options) }.also { it.start() }
        }
    }

    /** Pauses the running download after the segment in progress. */
    fun suspend() {
        if (suspended) return
        suspended = true
        options?.videoOptions?.filter { it.state == OfflineOptionEntryState.Downloading }?.forEach { it.state = OfflineOptionEntryState.Suspended }
        post { it.onSuspended(sourceConfig) }
    }

    /** Continues a suspended download. */
    fun resume() {
        if (!suspended) return
        suspended = false
        options?.videoOptions?.filter { it.state == OfflineOptionEntryState.Suspended }?.forEach { it.state = OfflineOptionEntryState.Downloading }
        synchronized(lock) { lock.notifyAll() }
        post { it.onResumed(sourceConfig) }
    }

    /** Stops a running download and removes every stored file of the content. */
    fun deleteAll() {
        cancelled = true
        synchronized(lock) { lock.notifyAll() }
        worker?.takeIf { it != Thread.currentThread() }?.join(5000)
        folder.deleteRecursively()
        options?.videoOptions?.forEach { it.state = OfflineOptionEntryState.NotDownloaded }
    }

    /** No further callbacks; a running download goes on. */
    fun release() {
        listener = null
    }

    private fun download(entry: OfflineOptionEntry, options: OfflineContentOptions) {
        try {
            if (!folder.exists() && !folder.mkdirs()) throw IOException("cannot write to $folder")
            val manifest = fetch(sourceConfig.url)
            val variantUrl = variants(manifest, sourceConfig.url)[entry.id.toInt()].second
            val playlist = if (variantUrl == sourceConfig.url) manifest else fetch(variantUrl)
            // Only the segments of the chosen variant's media playlist are fetched, so renditions
            // named in EXT-X-MEDIA tags are not stored, whereas the SDK also downloads the
            // selected audio and subtitle tracks.
            val segments = playlist.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            File(folder, "variant").writeText(entry.id)
            // The stored manifest names the stored segments (seg0, seg1...) in the playlist's order.
            var n = 0
            File(folder, MANIFEST).writeText(playlist.lines().joinToString("\n") { line ->
                if (line.isNotBlank() && !line.trim().startsWith("#")) "seg${n++}.ts" else line
            })
            segments.forEachIndexed { i, segment ->
                synchronized(lock) { while (suspended && !cancelled) lock.wait() }
                if (cancelled) return
                val file = File(folder, "seg$i.ts")
                if (!file.exists()) {
                    val part = File(folder, "seg$i.part")
                    part.writeBytes(fetchBytes(URL(URL(variantUrl), segment).toString()))
                    part.renameTo(file)
                }
                val progress = (i + 1) * 100f / segments.size
                post { it.onProgress(sourceConfig, progress) }
            }
            if (segments.isEmpty()) post { it.onProgress(sourceConfig, 100f) }
            File(folder, DONE).writeText(entry.id)
            entry.state = OfflineOptionEntryState.Downloaded
            post { it.onCompleted(sourceConfig, options) }
        } catch (e: IOException) {
            if (cancelled) return
            entry.state = OfflineOptionEntryState.Failed
            post { it.onError(sourceConfig, OfflineErrorEvent(OfflineErrorCode.DownloadFailed, e.message ?: "download failed", e)) }
        }
    }

    private fun post(call: (OfflineContentManagerListener) -> Unit) {
        main.post { listener?.let(call) }
    }

    companion object {
        private const val MANIFEST = "index.m3u8"
        private const val DONE = "complete"

        /** A manager for the content [id] of [sourceConfig], stored under [location]. */
        @JvmStatic
        fun getOfflineContentManager(
            sourceConfig: SourceConfig,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context,
        ): OfflineContentManager = OfflineContentManager(sourceConfig, File(location, id), listener)

        /** The (bitrate, absolute URL) of each variant of a master playlist; a media playlist is its own only variant. */
        private fun variants(manifest: String, url: String): List<Pair<Int, String>> {
            if (!manifest.trimStart().startsWith("#EXTM3U")) throw IOException("not an HLS manifest: $url")
            val lines = manifest.lines().map { it.trim() }
            val result = ArrayList<Pair<Int, String>>()
            lines.forEachIndexed { i, line ->
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    val bitrate = Regex("BANDWIDTH=(\\d+)").find(line)?.groupValues?.get(1)?.toInt() ?: 0
                    lines.drop(i + 1).firstOrNull { it.isNotEmpty() && !it.startsWith("#") }?.let { result += bitrate to URL(URL(url), it).toString() }
                }
            }
            return result.ifEmpty { listOf(0 to url) }
        }

        private fun fetch(url: String): String = String(fetchBytes(url))

        private fun fetchBytes(url: String): ByteArray {
            // The connection is left open for the next segment (keep-alive); its stream is read to the end.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            if (connection.responseCode !in 200..299) {
                connection.disconnect()
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            return connection.inputStream.use { it.readBytes() }
        }
    }
}
