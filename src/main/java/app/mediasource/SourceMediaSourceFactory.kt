/*
 * Builds the media source for one player source. It creates manifest, segment and, for HLS only,
 * variant data source factories, and wraps them in the download cache for offline sources. It then
 * picks a format-specific factory by source type and configures it with DRM, subtitle parsing and
 * the load error policy. The result is wrapped in ManagedMediaSource and, when sideloaded text
 * tracks pass a renderer capability check, merged with one subtitle source per track in a
 * MediaSourceSet. The private builders read only the shared dependencies and the holder, so the
 * holder must be filled and cache-wrapped before they run.
 */
package app.mediasource

import A2.TrackGroupArray2
import Ac.ExtractorFactoryBuilder
import Bg.EventChannel
import E.EmptyDrmCallbacks
import F3.BoundCallback
import G8.DrmSessionResolver
import G8.ManagedMediaSource
import G8.MediaSourceStateAggregator
import G8.ProgressiveMediaSourceFactory
import G9.FactoryRegistry
import I8.DashChunkSourceFactory
import I8.DashMediaSourceFactory
import K7.DownloadSourceType
import K8.SequenceableLoaderProvider
import O8.DefaultHlsExtractorFactory
import O8.SeamlessHlsMediaSourceFactory
import P2.MediaSource
import P2.MediaSourceFactory
import P2.MediaSourceSet
import S8.SmoothMediaSourceFactory
import S8.SmoothStreamingChunkFactory
import Y2.DefaultExtractorsFactory
import a6.HlsDataSourceWrapper
import a6.ProgressiveExtractorProvider
import app.offline2.DownloadCacheProvider
import android.net.Uri
import android.os.Handler
import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.common.collect.ImmutableList
import java.io.IOException
import java.util.Collections
import java.util.regex.Pattern
import app.source.DownloadQualityTranslator
import n2.ClippingSettings
import n2.LiveSettings
import n2.LocalMediaProperties
import n2.MediaFormatBuilder
import n2.MediaItemUtils
import n2.MediaItemWrapper
import n2.MediaMetadataInfo
import n2.RequestMetadataInfo
import n2.SubtitleConfig
import n2.SubtitleConfigBuilder
import app.player.exo.FallbackLoadErrorPolicy
import app.player.exo.MediaSourceWrapper
import app.player.exo.PlayerPropertyCall
import app.player.exo.RendererTypeCall
import tracking.ClassLoaderAnchor
import app.playback3.DefaultSource
import app.playback3.LiveConfigs
import app.playback3.SourceProvider
import q2.AppLogger
import s6.HlsPlaylistParserFactory
import u7.ErrorCode3
import v3.SubtitleParserAdapter
import v3.SubtitleParserFactory
import w2.RendererCapability
import w8.SourceEventListener
import app.player.state3.ResultEvent
import app.player.state3.SourceStateStore

/**
 * Each instance is bound to one sourceId and re-resolves that source through sourceProvider on
 * every createMediaSource call rather than keeping a reference to it.
 */
class SourceMediaSourceFactory(
        val sourceId: String,
        val playerConfig: PlayerConfig,
        val mainHandler: Handler,
        val sourceProvider: SourceProvider,
        val mediaSourceListener: MediaSourceStateAggregator,
        val dataSourceFactoryHolderProvider: SourceFactoryDependencies,
        val mediaSourceFactoryProvider: DashSourceDependencies,
        val subtitleMediaSourceFactory: SubtitleSourceDependencies,
        val downloadQualityTranslator: DownloadQualityTranslator,
        val bitmovinLoadErrorHandlingPolicy: FallbackLoadErrorPolicy,
        val subtitleParserFactory: SubtitleParserFactory,
        val store: SourceStateStore,
) {

    /**
     * DRM resolution is passed per call, so each call can configure the chosen factory with a
     * different session resolver.
     */
    @Throws(IOException::class)
    fun createMediaSource(drmSessionManagerProvider: DrmSessionResolver): MediaSource {
        // The source looked up here must be a DefaultSource, because it is cast to one just below
        // and its emitter, config and id are used throughout.
        val playerSource = sourceProvider.getSourceById(sourceId)
        // Data source warnings are routed through PlayerErrorReporter, so they surface as
        // PlayerWarning events on this source's emitter.
        val deficiencyCallback = BoundCallback(PlayerErrorReporter(playerSource), 24)
        val defaultSource = playerSource as DefaultSource
        val eventCallback = BoundCallback(defaultSource.eventEmitter, 13)
        val sourceConfig = defaultSource.sourceConfig

        // Only the manifest factory is labelled with the stream type. Progressive and any other
        // type fall to Unknown, so a Progressive source gets Unknown for both manifest and data
        // factories.
        val manifestType = when (sourceConfig.b) {
            SourceType.Dash -> DownloadSourceType.ManifestDash
            SourceType.Hls -> DownloadSourceType.ManifestHlsMaster
            SourceType.Smooth -> DownloadSourceType.ManifestSmooth
            else -> DownloadSourceType.Unknown
        }
        val dataSourceFactoryProvider = dataSourceFactoryHolderProvider.dataSourceFactoryProvider
        // Segment data always uses Unknown. For Dash, Smooth and Progressive the variant field is
        // null, and the offline branch keeps it null through the safe call.
        val dataSourceFactoryHolder = DataSourceFactoryHolder(
                dataSourceFactoryProvider.createDataSourceFactory(manifestType, sourceConfig.q.a, deficiencyCallback, eventCallback),
                dataSourceFactoryProvider.createDataSourceFactory(DownloadSourceType.Unknown, sourceConfig.q.a, deficiencyCallback, eventCallback),
                if (sourceConfig.b == SourceType.Hls) {
                    dataSourceFactoryProvider.createDataSourceFactory(DownloadSourceType.ManifestHlsVariant, sourceConfig.q.a, deficiencyCallback, eventCallback)
                } else null
        )
        if (sourceConfig is OfflineSourceConfig) {
            // Offline sources read their data through the download cache
            val cache = DownloadCacheProvider.getCache(dataSourceFactoryHolderProvider.context, sourceConfig.t)
            // All three factories are replaced before any format factory is built below, since
            // every builder reads its factories from this holder.
            dataSourceFactoryHolder.manifestDataSourceFactory =
                    CachingDataSourceFactories.create(dataSourceFactoryHolder.manifestDataSourceFactory, cache, false)
            dataSourceFactoryHolder.variantDataSourceFactory =
                    dataSourceFactoryHolder.variantDataSourceFactory?.let { CachingDataSourceFactories.create(it, cache, false) }
            dataSourceFactoryHolder.dataDataSourceFactory =
                    CachingDataSourceFactories.create(dataSourceFactoryHolder.dataDataSourceFactory, cache, false)
        }

        // The resolved value config.a is later dispatched to the store, and whether it is null is
        // passed as a flag to LogEntry.
        val config = LiveConfigs.resolveSourceLiveConfig(sourceConfig.p, playerConfig.i)

        // This when has no else branch, so as an expression it compiles only because these four
        // cases cover SourceType. Dash, Hls and Smooth delegate to the private builders, which
        // share the same dependency bundle.
        val cachedDataSource: MediaSourceFactory = when (sourceConfig.b) {
            SourceType.Progressive -> {
                val url = sourceConfig.a
                if (url.startsWith("rtp://")) {
                    RtpMediaSourceFactory.create()
                } else {
                    val extractorsFactory = DefaultExtractorsFactory()
                    // The tweak value is written under the extractors factory's monitor before the
                    // factory is handed to ProgressiveMediaSourceFactory. That factory reads
                    // through the segment data factory, not the manifest one.
                    synchronized(extractorsFactory) {
                        extractorsFactory.a = playerConfig.j.B
                    }
                    val progressiveMediaSourceFactory = ProgressiveMediaSourceFactory(
                            dataSourceFactoryHolder.dataDataSourceFactory,
                            extractorsFactory
                    )
                    progressiveMediaSourceFactory
                }
            }
            SourceType.Hls -> {
                createHlsMediaSourceFactory(mediaSourceFactoryProvider, dataSourceFactoryHolder)
            }
            SourceType.Dash -> {
                createDashMediaSourceFactory(mediaSourceFactoryProvider, dataSourceFactoryHolder)
            }
            SourceType.Smooth -> {
                createSmoothStreamingMediaSourceFactory(mediaSourceFactoryProvider, dataSourceFactoryHolder)
            }
        }
        // These setters run on whichever factory was chosen, so DRM, subtitle parsing and the load
        // error policy apply to all four stream types. They run before a(mediaItem) builds the
        // source. The y tweak passed here also decides below how subtitle sources are built.
        cachedDataSource.f(playerConfig.j.y)
        cachedDataSource.d(drmSessionManagerProvider)
        cachedDataSource.c(subtitleParserFactory)
        cachedDataSource.b(bitmovinLoadErrorHandlingPolicy)

        // Stream keys are rebuilt only for offline sources whose v flag is set. Online sources,
        // and offline ones with v false, pass null to the media item builder.
        val updatedKeys: List<StreamKey>? = if (sourceConfig is OfflineSourceConfig && sourceConfig.v) {
            // Only entries whose key is a StreamKey are kept; entries with any other key are
            // dropped before the cast.
            androidx.dynamicanimation.animation.h_2(sourceConfig.u, 19)
                    .D(*FactoryRegistry.defaultFactories)
                    .filter { it.key is StreamKey }.map { it.key as StreamKey }
        } else null

        // The tag comes from the DefaultSource's own sourceId, not from this factory's sourceId
        // field.
        val mediaItem = ClassLoaderAnchor.createMediaItemBuilder(sourceConfig, updatedKeys, playerConfig).apply {
            tag = defaultSource.sourceId
        }.build()

        val mediaSource = cachedDataSource.a(mediaItem)

        // The resolved live value is dispatched to the store under this factory's sourceId before
        // any listener is attached to the new source.
        store.store.dispatch(ResultEvent(this.sourceId, config.a))
        // Both registrations use mainHandler. Source events therefore reach the emitter, and
        // quality data reaches the translator, on that handler's thread.
        mediaSource.m(
                mainHandler,
                SourceEventListener(defaultSource.eventEmitter)
        )
        mediaSource.h(mainHandler, downloadQualityTranslator)

        // The aggregator is given to ManagedMediaSource both directly and through an EventChannel
        // built on the same media source. This wrapper is returned alone when no subtitle
        // survives.
        val managedMediaSource = ManagedMediaSource(
                mediaSource,
                EventChannel(mediaSource, mediaSourceListener),
                mediaSourceListener,
                LogEntry(sourceConfig.n, config.a == null)
        )

        // Each configured track becomes a pair of Format and subtitle MediaSource, or null.
        // Non-text tracks and text tracks with a null or empty URL are dropped without any report.
        val subtitleTracks = sourceConfig.g
                .mapNotNull { track ->
                    if (track.b != TrackType.Text) {
                        return@mapNotNull null
                    }
                    val subtitleTrack = track.a
                    if (subtitleTrack.isNullOrEmpty()) {
                        return@mapNotNull null
                    }

                    // An explicit MIME type wins; otherwise the URL ending decides,
                    // case-insensitively, with an optional query after it. For example,
                    // sub.VTT?x=1 gives text/vtt and a.xml gives application/ttml+xml, while
                    // a.dfxp matches nothing and yields null.
                    val mimeType = track.i
                            ?: Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE).matcher(subtitleTrack).takeIf { it.find() }?.let { "text/vtt" }
                            ?: Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE).matcher(subtitleTrack).takeIf { it.find() }?.let { "text/x-ssa" }
                            ?: Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE).matcher(subtitleTrack).takeIf { it.find() }?.let { "application/ttml+xml" }

                    // A null MIME type leaves the config null, which skips the renderer scan and
                    // falls through to the UnsupportedCodecOrFormat report.
                    val subtitleTrackConfig = mimeType?.let { resolvedMimeType ->
                        SubtitleConfig(
                                SubtitleConfigBuilder().apply {
                                    this.uri = Uri.parse(subtitleTrack)
                                    this.id = track.d
                                    this.mimeType = MediaItemUtils.normalizeMimeType(resolvedMimeType)
                                    this.language = track.g
                                    this.label = track.c
                                    // The flags are raw bit values picked by the track's boolean
                                    // fields: e picks 1 over 4, and j picks 1048576 over 128.
                                    this.selectionFlags = if (track.e) 1 else 4
                                    this.roleFlags = if (track.j) 1048576 else 128
                                }
                        )
                    }

                    if (subtitleTrackConfig != null) {
                        // The Format mirrors the subtitle config. It is what renderer support and
                        // the parser factory are checked against, and it becomes the first element
                        // of the returned pair.
                        val format = Format(
                                MediaFormatBuilder().apply {
                                    this.sampleMimeType = MediaItemUtils.normalizeMimeType(subtitleTrackConfig.mimeType)
                                    this.language = subtitleTrackConfig.language
                                    this.selectionFlags = subtitleTrackConfig.selectionFlags
                                    this.roleFlags = subtitleTrackConfig.roleFlags
                                    this.label = subtitleTrackConfig.label
                                    this.id = subtitleTrackConfig.id
                                }
                        )

                        // Only use the subtitle if a text renderer can handle its format
                        val exoPlayer = subtitleMediaSourceFactory.exoPlayer
                        // The wrapper's evaluate results are untyped. The renderer count and each
                        // renderer's type come back as Numbers, and property 22 comes back as an
                        // array indexed like the renderers.
                        val rendererCount = (exoPlayer.evaluate(PlayerPropertyCall(exoPlayer, 1)) as Number).toInt()
                        for (rendererIndex in 0 until rendererCount) {
                            // The scan takes renderers in index order and stops at the first whose
                            // type value is 3 and whose support score for the format is at least
                            // 4.
                            if ((exoPlayer.evaluate(RendererTypeCall(exoPlayer, rendererIndex)) as Number).toInt() == 3 &&
                                    (exoPlayer.evaluate(PlayerPropertyCall(exoPlayer, 22)) as Array<RendererCapability>)[rendererIndex].A(format) >= 4) {
                                // A parser rejection breaks out at the first matching renderer, so
                                // later renderers are never tried and the track is reported as
                                // unsupported.
                                if (!subtitleParserFactory.e(format)) {
                                    break
                                }

                                // With the y tweak set, the subtitle is loaded as a progressive
                                // source. Its single extractor parses the file with a parser that
                                // subtitleParserFactory supplies for this format, using a media
                                // item built only from the subtitle URI.
                                val mediaSource = subtitleMediaSourceFactory.subtitleMediaSourceFactoryProvider.run {
                                    if (playerConfig.j.y) {
                                        ProgressiveMediaSource.Factory(
                                                dataSourceFactoryHolder.dataDataSourceFactory,
                                                ProgressiveExtractorProvider(SubtitleParserAdapter(subtitleParserFactory.d(format), format), 27)
                                        ).apply {
                                            d = bitmovinLoadErrorHandlingPolicy
                                        }
                                                .a(
                                                        MediaItemWrapper(
                                                                "",
                                                                ClippingSettings(EmptyDrmCallbacks()),
                                                                LocalMediaProperties(
                                                                        Uri.parse(subtitleTrackConfig.uri.toString()),
                                                                        null,
                                                                        null,
                                                                        Collections.emptyList(),
                                                                        null,
                                                                        ImmutableList.of(),
                                                                        null,
                                                                        -9223372036854775807L
                                                                ),
                                                                LiveSettings(TrackGroupArray2()),
                                                                MediaMetadataInfo.EMPTY,
                                                                RequestMetadataInfo.EMPTY
                                                        )
                                                )
                                    } else {
                                        // Without the y tweak, MediaSourceWrapper builds the
                                        // subtitle source from the config, reading through the
                                        // same segment data factory and load error policy.
                                        MediaSourceWrapper(subtitleTrackConfig, dataSourceFactoryHolder.dataDataSourceFactory, bitmovinLoadErrorHandlingPolicy)
                                    }
                                }
                                // Returning here ends this track's lambda. The report below
                                // therefore runs only when no renderer matched, the parser
                                // rejected the format, or no MIME type was found.
                                return@mapNotNull format to mediaSource
                            }
                        }
                    }

                    // The track URL is the report message, and the track is dropped from the
                    // result.
                    subtitleMediaSourceFactory.deficiencyService.report(ErrorCode3.UnsupportedCodecOrFormat, subtitleTrack)
                    null
                }

        // The aggregator receives the formats of surviving subtitles in configuration order, and
        // an empty list when none survive.
        mediaSourceListener.currentState = subtitleTracks
                .map { it.first }

        // With subtitles, the managed source comes first in the set, followed by one source per
        // surviving track in configuration order.
        return if (subtitleTracks.isNotEmpty()) {
            MediaSourceSet(
                    managedMediaSource,
                    *subtitleTracks
                            .map { it.second }
                            .toTypedArray()
            )
        } else {
            managedMediaSource
        }
    }

    /**
     * Builds a DASH factory whose VOD or live settings depend only on whether liveConfig.a is
     * non-null.
     */
    private fun createDashMediaSourceFactory(
            it: DashSourceDependencies,
            dataSourceFactoryHolder: DataSourceFactoryHolder
    ): MediaSourceFactory {
        // A null or negative global setting yields null, so the per-mode defaults below apply.
        // Zero is kept, since only values below 0.0 are discarded.
        val minBufferLengthGlobal = it.configService.playerConfig.j.c
                ?.takeUnless { value -> value < 0.0 }
                ?.let { value -> ClassLoaderAnchor.secondsToMillis(value).toInt() }
        val dashMediaSourceFactory = DashMediaSourceFactory(
                DashChunkSourceFactory(ExtractorFactoryBuilder(4), dataSourceFactoryHolder.dataDataSourceFactory, 1),
                dataSourceFactoryHolder.manifestDataSourceFactory
        )
        // VOD defaults are written first and overwritten for live. The exclusion list is cleared
        // here and set from the dependencies at the end, so the final value is always the bundle's
        // list.
        dashMediaSourceFactory.isVod = true
        dashMediaSourceFactory.minBufferMs = 5000
        dashMediaSourceFactory.baseUrlExclusionList = null
        if (it.liveConfig.a != null) {
            dashMediaSourceFactory.isVod = false
            // With no global value, live uses 100 ms and VOD uses 5000 ms. A given value, for
            // example 0, replaces either default.
            dashMediaSourceFactory.minBufferMs = minBufferLengthGlobal ?: 100
            dashMediaSourceFactory.liveTargetOffset = it.bitmovinDashMediaSourceTimeDelegate
        } else {
            dashMediaSourceFactory.minBufferMs = minBufferLengthGlobal ?: 5000
        }
        // The manifest loader provider is bound to the whole dependency bundle rather than to a
        // single member of it.
        dashMediaSourceFactory.manifestLoaderProvider = SequenceableLoaderProvider(BoundCallback(it, 11))
        AppLogger.checkNotNull(
                it.loaderFactory,
                "DashMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior."
        )
        dashMediaSourceFactory.sequenceableLoaderFactory = it.loaderFactory
        dashMediaSourceFactory.baseUrlExclusionList = it.baseUrlExclusionList
        return dashMediaSourceFactory
    }

    /**
     * Builds a Smooth Streaming factory. The live presentation delay comes from the player-wide
     * live config, not from the source-level live config used for DASH.
     */
    private fun createSmoothStreamingMediaSourceFactory(it: DashSourceDependencies, dataSourceFactoryHolder: DataSourceFactoryHolder): MediaSourceFactory {
        val smoothMediaSourceFactory = SmoothMediaSourceFactory(
                SmoothStreamingChunkFactory(dataSourceFactoryHolder.dataDataSourceFactory),
                dataSourceFactoryHolder.manifestDataSourceFactory
        )
        AppLogger.checkNotNull(
                it.loaderFactory,
                "SsMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior."
        )
        smoothMediaSourceFactory.sequenceableLoaderFactory = it.loaderFactory
        val livePresentationDelay = it.configService.playerConfig.i.c
        // The delay is applied only when it is non-negative. A value of -1 keeps the factory's own
        // delay, while 0 sets a zero delay.
        if (livePresentationDelay >= 0.0) {
            smoothMediaSourceFactory.livePresentationDelayMs = ClassLoaderAnchor.secondsToMillis(livePresentationDelay)
        }
        return smoothMediaSourceFactory
    }

    private fun createHlsMediaSourceFactory(it: DashSourceDependencies, dataSourceFactoryHolder: DataSourceFactoryHolder): MediaSourceFactory {
        // HLS segments are read through the segment data factory wrapped in HlsDataSourceWrapper,
        // and playlists are reached through the holder bound further down.
        val hlsMediaSourceFactory = SeamlessHlsMediaSourceFactory(HlsDataSourceWrapper(dataSourceFactoryHolder.dataDataSourceFactory))
        // This true value is overwritten a few lines below by the D tweak, so the tweak alone
        // decides the final setting.
        hlsMediaSourceFactory.shouldAllowStreamKeys = true
        val playerEnvironment = it.configService
        val tweaksConfig = playerEnvironment.playerConfig.j
        hlsMediaSourceFactory.shouldAllowChunklessPreparation = tweaksConfig.o
        hlsMediaSourceFactory.shouldAllowSessionKeys = tweaksConfig.C
        hlsMediaSourceFactory.shouldAllowStreamKeys = tweaksConfig.D
        hlsMediaSourceFactory.extractorFactory = DefaultHlsExtractorFactory(tweaksConfig.d)
        hlsMediaSourceFactory.presentationTimeOffsetMs = playerEnvironment.playerConfig.j.i
        AppLogger.checkNotNull(
                it.loaderFactory,
                "HlsMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior."
        )
        hlsMediaSourceFactory.sequenceableLoaderFactory = it.loaderFactory
        // The whole holder is bound into the manifest parser loader, which gives that loader
        // access to all three factories, including the HLS variant one.
        hlsMediaSourceFactory.manifestParserLoader = BoundCallback(dataSourceFactoryHolder, 10)
        hlsMediaSourceFactory.hlsPlaylistParserFactory = HlsPlaylistParserFactory(21)
        return hlsMediaSourceFactory
    }
}
