/*
 * Keeps every download of the device in one state map and drives the player SDK's offline content
 * managers. attach must run first: it fixes the context and restores items from the JSON records
 * in the downloads folder. start adds a Queued item, writes its record, fetches the stream URL and
 * makes a manager. That manager's Listener picks the first video option and moves the item through
 * Downloading, Paused, Completed or Failed. toggleDownload and deleteDownload handle a show one
 * episode at a time, and fall back to the files on disk for downloads that have no manager in this
 * run.
 */
package downloads

import android.content.Context
import app.cast.AppComponentImpl
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Show
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.domain.model.download.DownloadState
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The downloads of the device, made by the player SDK's offline content managers under
 * filesDir/downloads/{assetId}. [state] holds them by asset id as the content flows read them: a
 * movie under its id, an episode inside its show's [DownloadItemShow] under the show's id.
 */
object OfflineDownloads : DownloadsRepository {
    /**
     * Changed only through put and the update in deleteDownload. Movies are keyed by their own id;
     * episodes live only inside their show's item.
     */
    val state = MutableStateFlow<Map<String, DownloadItem>>(emptyMap())
    /**
     * Holds one manager per asset id started in this run, and every access goes through
     * synchronized(managers). Ids restored from disk have no manager until toggleDownload restarts
     * them.
     */
    private val managers = HashMap<String, OfflineContentManager>()
    /**
     * Keeps the options each manager last offered, so a failed download can be retried by
     * processing them again instead of asking the manifest anew.
     */
    private val options = HashMap<String, OfflineContentOptions>()
    private var context: Context? = null

    /**
     * Keeps the application context the downloads are stored under and lists the downloads an
     * earlier run left there (a finished one as Completed, another as Paused); returns this.
     */
    fun attach(context: Context): OfflineDownloads {
        val app = context.applicationContext ?: context
        // Attaching again with the same context returns at once. The records are not read twice,
        // so running downloads keep their states instead of being reset to Paused or Completed.
        if (this.context === app) return this
        this.context = app
        // listFiles gives null when the folder is missing, as on a first run, and then nothing is
        // restored. Each record is parsed on its own, so a broken one is logged and the others
        // still load.
        root(app).listFiles { file -> file.name.endsWith(".json") }?.forEach { file ->
            runCatching { restore(JSONObject(file.readText())) }.onFailure { Timber.w(it, "download record %s", file) }
        }
        return this
    }

    /** The record of [item] beside its folder, for the next run. */
    private fun save(item: DownloadItem) {
        val record = JSONObject().put("id", item.id).put("title", item.title).put("description", item.description)
            .put("imageUrl", item.imageUrl).put("duration", item.duration).put("path", item.downloadPath)
            .put("consent", item.requiredConsentCode ?: "").put("reverseOrder", item.reverseOrder).put("familySafe", item.isFamilySafe)
        if (item is DownloadItemEpisode) record.put("showId", item.showId).put("showTitle", item.showTitle)
            .put("season", item.seasonNumber).put("episode", item.episodeNumber)
        // The record sits beside the folder: a download path of filesDir/downloads/abc gives
        // filesDir/downloads/abc.json, which is what attach lists in the root.
        File(item.downloadPath + ".json").writeText(record.toString())
    }

    private fun restore(r: JSONObject) {
        val path = r.getString("path")
        // A download counts as done only when its folder holds a file named complete. Every other
        // one, failed ones included, comes back as Paused, so toggleDownload can restart it.
        val done = File(path, "complete").exists()
        val state = if (done) DownloadState.Completed else DownloadState.Paused
        val bytes = File(path).walk().filter { it.isFile }.sumOf { it.length() }
        val consent = r.optString("consent").ifEmpty { null }
        // Progress comes back as only 100 or 0, so a partly done download shows 0 until its
        // manager reports again; familySafe defaults to true when the key is absent.
        put(if (r.has("showId")) DownloadItemEpisode(
            r.getString("id"), r.optString("title"), r.optString("description"), r.optString("imageUrl"), r.optLong("duration"),
            bytes, if (done) 100f else 0f, state, path, consent, r.optBoolean("reverseOrder"), r.optBoolean("familySafe", true),
            r.getString("showId"), r.optString("showTitle"), r.optInt("season"), r.optInt("episode"),
        ) else DownloadItemMovie(
            r.getString("id"), r.optString("title"), r.optString("description"), r.optString("imageUrl"), r.optLong("duration"),
            bytes, if (done) 100f else 0f, state, path, consent, r.optBoolean("reverseOrder"), r.optBoolean("familySafe", true),
        ))
    }

    override fun observeDownloads(): Flow<List<DownloadItem>> = state.map { it.values.toList() }

    /**
     * Downloads [asset] (an episode of [show], or a movie): its stream URL comes from the gateway
     * (svod/roya/{id}, which answers only for content the user may play), then the SDK reads the
     * manifest's options and stores the first rendition.
     */
    suspend fun start(asset: MediaAsset, show: Show?) {
        val context = context ?: return
        val item = downloadItem(asset, show, context)
        // An asset already present in any state but Failed is left alone; a failed or unknown one
        // starts over with a fresh Queued item.
        if (find(asset.id)?.state.let { it != null && it != DownloadState.Failed }) return
        // The item is put into state and its record saved before the network call, so the screen
        // shows Queued at once and a process death still leaves a record to restore.
        put(item)
        root(context).mkdirs()
        save(item)
        download(context, asset.id, asset.title)
    }

    /** Asks the gateway for the stream of [id] and has a new offline content manager store it. */
    private suspend fun download(context: Context, id: String, title: String) {
        val component = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        val url = component.contentDetailsRepository().fetchStreamUrl(id).getOrNull()?.streamUrl.orEmpty()
        if (url.isEmpty()) {
            Timber.w("no stream for download of %s", id)
            update(id) { it.with(state = DownloadState.Failed) }
            return
        }
        val source = SourceConfig(url, SourceType.Hls, title)
        val manager = OfflineContentManager.getOfflineContentManager(source, root(context).path, id, Listener(id), context)
        // Putting the new manager returns any earlier manager for the id, and that one is
        // released, so only one manager per id stays live.
        synchronized(managers) { managers.put(id, manager) }?.release()
        // The manager is in the map before getOptions is called, because
        // Listener.onOptionsAvailable looks it up there to process the chosen option.
        manager.getOptions()
    }

    /** Pauses the download of the asset with this id (the details screen's pause). */
    fun pause(id: String) {
        synchronized(managers) { managers[id] }?.suspend()
    }

    override suspend fun toggleDownload(item: DownloadItem) {
        // A show toggles each of its episodes by that episode's own state, so one downloading and
        // one paused episode end up paused and resumed.
        if (item is DownloadItemShow) return item.downloadedEpisodes.forEach { toggleDownload(it) }
        val manager = synchronized(managers) { managers[item.id] }
        // A download left by an earlier run goes on with a new manager, which keeps the stored segments.
        if (manager == null) {
            // Without a manager, only a Paused or Failed item is restarted; a Completed item, or
            // one in another state, is ignored.
            if (item.state != DownloadState.Paused && item.state != DownloadState.Failed) return
            update(item.id) { it.with(state = DownloadState.Queued) }
            return context?.let { download(it, item.id, item.title) } ?: Unit
        }
        when (item.state) {
            DownloadState.Downloading, DownloadState.Queued -> manager.suspend()
            DownloadState.Paused -> manager.resume()
            DownloadState.Failed -> {
                update(item.id) { it.with(state = DownloadState.Queued) }
                // When an earlier offer was kept, its first video entry is marked for download
                // again and processed. Without one, as when the failure came before any offer, the
                // manifest is asked again.
                options[item.id]?.let { retry -> retry.videoOptions.firstOrNull()?.action = OfflineOptionEntryAction.Download; manager.process(retry) } ?: manager.getOptions()
            }
            else -> {}
        }
    }

    override suspend fun deleteDownload(item: DownloadItem) {
        if (item is DownloadItemShow) return item.downloadedEpisodes.forEach { deleteDownload(it) }
        val manager = synchronized(managers) { managers.remove(item.id) }
        options.remove(item.id)
        // A manager deletes its own content. A download restored from an earlier run has no
        // manager, so its folder is deleted directly.
        manager?.deleteAll() ?: File(item.downloadPath).deleteRecursively()
        manager?.release()
        File(item.downloadPath + ".json").delete()
        // Once the item leaves the map, late Listener callbacks for this id do nothing, because
        // update only changes items that find still returns.
        state.update { map ->
            val movies = map - item.id
            if (item !is DownloadItemEpisode) return@update movies
            val show = map[item.showId] as? DownloadItemShow ?: return@update movies
            val rest = show.downloadedEpisodes.filter { it.id != item.id }
            // With show s holding e1 and e2, deleting e1 leaves s with only e2, and deleting e2
            // then removes s from the map.
            if (rest.isEmpty()) movies - item.showId else movies + (item.showId to show.copy(downloadedEpisodes = rest))
        }
    }

    private fun root(context: Context) = File(context.filesDir, "downloads")

    /** The download of the asset with this id: a movie, or an episode inside its show. */
    fun find(id: String): DownloadItem? = state.value[id]?.takeIf { it !is DownloadItemShow }
        ?: state.value.values.filterIsInstance<DownloadItemShow>().flatMap { it.downloadedEpisodes }.firstOrNull { it.id == id }

    /**
     * A movie replaces any item with its id. An episode goes into its show, and a missing show
     * item is built from the episode's show id, title, image and family flag. The old copy of the
     * episode is filtered out and the new one appended, so an episode list of e1 and e2 becomes e2
     * and e1 when e1 changes.
     */
    private fun put(item: DownloadItem) = state.update { map ->
        if (item !is DownloadItemEpisode) return@update map + (item.id to item)
        val show = map[item.showId] as? DownloadItemShow
            ?: DownloadItemShow(item.showId, item.showTitle, imageUrl = item.imageUrl, isFamilySafe = item.isFamilySafe)
        map + (item.showId to show.copy(downloadedEpisodes = show.downloadedEpisodes.filter { it.id != item.id } + item))
    }

    /**
     * An unknown id is ignored, so update can change a download but never add one.
     */
    private fun update(id: String, change: (DownloadItem) -> DownloadItem) {
        find(id)?.let { put(change(it)) }
    }

    private fun DownloadItem.with(state: DownloadState = this.state, progress: Float = this.progress, bytes: Long = this.downloadBytes): DownloadItem = when (this) {
        is DownloadItemEpisode -> copy(state = state, progress = progress, downloadBytes = bytes)
        is DownloadItemMovie -> copy(state = state, progress = progress, downloadBytes = bytes)
        else -> this
    }

    private fun downloadItem(asset: MediaAsset, show: Show?, context: Context): DownloadItem {
        val path = File(root(context), asset.id).path
        val image = asset.images.firstOrNull()?.url.orEmpty()
        // The catalogue gives durations in minutes; a download keeps milliseconds.
        val duration = TimeUnit.MINUTES.toMillis(asset.duration)
        return if (asset is Episode) DownloadItemEpisode(
            asset.id, asset.title, asset.description, image, duration, 0, 0f, DownloadState.Queued, path,
            asset.requiredConsentCode, asset.reverseOrder, asset.isFamilySafe,
            show?.id ?: asset.showId, show?.title ?: asset.showTitle, asset.seasonNumber, asset.episodeNumber,
        ) else DownloadItemMovie(
            asset.id, asset.title, asset.description, image, duration, 0, 0f, DownloadState.Queued, path,
            asset.requiredConsentCode, asset.reverseOrder, asset.isFamilySafe,
        )
    }

    /** Moves the download of [id] along as its manager reports. */
    private class Listener(private val id: String) : OfflineContentManagerListener {
        private fun bytes() = find(id)?.downloadPath?.let { path -> File(path).walk().filter { it.isFile }.sumOf { it.length() } } ?: 0L

        override fun onOptionsAvailable(source: SourceConfig, options: OfflineContentOptions) {
            // A manifest with no video option goes through onError, so the item ends up Failed.
            val entry = options.videoOptions.firstOrNull() ?: return onError(source, OfflineErrorNoOptions)
            OfflineDownloads.options[id] = options
            entry.action = OfflineOptionEntryAction.Download
            synchronized(managers) { managers[id] }?.process(options)
        }

        override fun onProgress(source: SourceConfig, progress: Float) {
            // A progress report that arrives while the item is Paused updates the figures but
            // keeps Paused. Any other report marks the item Downloading, which also moves a Queued
            // item on.
            update(id) { if (it.state == DownloadState.Paused) it.with(progress = progress, bytes = bytes()) else it.with(DownloadState.Downloading, progress, bytes()) }
        }

        override fun onCompleted(source: SourceConfig, options: OfflineContentOptions) {
            update(id) { it.with(DownloadState.Completed, 100f, bytes()) }
        }

        override fun onError(source: SourceConfig, event: ErrorEvent) {
            Timber.w("download of %s failed: %s", id, event.message)
            update(id) { it.with(state = DownloadState.Failed) }
        }

        override fun onSuspended(source: SourceConfig) = update(id) { it.with(state = DownloadState.Paused) }

        override fun onResumed(source: SourceConfig) = update(id) { it.with(state = DownloadState.Downloading) }

        override fun onDrmLicenseUpdated(source: SourceConfig) {}
    }

    private object OfflineErrorNoOptions : ErrorEvent {
        override val code = com.bitmovin.player.api.offline.OfflineErrorCode.NoOptionsAvailable
        override val message = "the manifest offers nothing to download"
        override val data: Any? = null
    }
}
