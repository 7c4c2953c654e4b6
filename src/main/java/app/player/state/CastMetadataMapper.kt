/*
 * Builds the Cast SDK metadata a receiver displays for one media. Each call creates a fresh
 * MediaMetadata, types it by whether the asset is an Episode, fills title and episode fields, and
 * attaches the asset's images.
 */
package app.player.state

import app.localization.StringTemplates
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Media
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import android.net.Uri

/**
 * The Cast [MediaMetadata] of a media: movies as MEDIA_TYPE_MOVIE, episodes as MEDIA_TYPE_TV_SHOW
 * with the show's title as subtitle (CastSessionListener maps them back), the asset's images.
 */
object CastMetadataMapper {
    fun toCastMetadata(media: Media, strings: StringTemplates): MediaMetadata {
        val asset = media.asset
        // The type is chosen once here. The Episode branch below is the only one that writes
        // season and episode numbers, so a movie carries just its title and images.
        val metadata = MediaMetadata(if (asset is Episode) MediaMetadata.MEDIA_TYPE_TV_SHOW else MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, asset.title)
        if (asset is Episode) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, asset.showTitle)
            metadata.putString(MediaMetadata.KEY_SERIES_TITLE, asset.showTitle)
            metadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, asset.seasonNumber)
            metadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, asset.episodeNumber)
        }
        // Images with an empty URL are dropped, so no WebImage is built from an empty Uri. The
        // rest are added in the asset's list order.
        asset.images.filter { it.url.isNotEmpty() }.forEach { metadata.addImage(WebImage(Uri.parse(it.url))) }
        return metadata
    }
}
