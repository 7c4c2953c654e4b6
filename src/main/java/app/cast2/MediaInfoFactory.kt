/*
 * Turns an app media asset into the Cast MediaInfo sent to a receiver. It picks the stream path,
 * prefixes the CDN when needed, and sets stream type, DASH content type, metadata and optional
 * custom data.
 */
package app.cast2

import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import contenttype.ContentTypeUtils
import org.json.JSONObject

/**
 * Builds the Cast [MediaInfo] for an asset.
 */
object MediaInfoFactory {

    /**
     * Premium and live assets carry an absolute stream URL; other streams are relative to [cdnUrl].
     */
    fun buildMediaInfo(
        asset: MediaAsset,
        cdnUrl: String,
        metadata: MediaMetadata,
        customData: JSONObject?
    ): MediaInfo = run {
        // Only episodes and movies carry a stream path; any other asset yields an empty one.
        val streamPath = when (asset) {
            is Episode -> asset.mpegStreamingDetails?.streamingUrl.orEmpty()
            is Movie -> asset.mpegStreamingDetails?.streamingUrl.orEmpty()
            else -> ""
        }

        val isAbsolute = with(asset.premiumContentType) { isStarzplay || isWide || isRoya } || ContentTypeUtils.isLive(asset)
        // Relative paths are plainly concatenated, so cdnUrl must end with its own separator:
        // cdnUrl "cdn/" with "a.mpd" gives "cdn/a.mpd".
        val url = if (isAbsolute) streamPath else cdnUrl + streamPath

        MediaInfo.Builder(url).apply {
            // Live assets are also marked STREAM_TYPE_LIVE; everything else is buffered.
            setStreamType(if (ContentTypeUtils.isLive(asset)) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            setContentType("application/dash+xml")
            setMetadata(metadata)
            customData?.let { setCustomData(it) }
        }.build()
    }
}
