/*
 * Defines the shared shape of playable media assets: credits, ratings, publish data, streaming and
 * download fields, and a watched share derived from progress and duration. It builds on Asset and
 * forwards contentTier, the tier check and packageName to the Asset implementations through super.
 */
package app1001.common.domain.model

import android.os.Parcelable
import app1001.common.util.runCatchingWithLog
import app1001.common.domain.model.download.DownloadState
import kotlinx.serialization.Serializable

@Serializable
sealed class MediaAsset : Asset, Parcelable, java.io.Serializable {

    override val contentTier: String
        get() = super.contentTier

    override fun canBePlayedBy(contentTier: Int): Boolean =
            super.canBePlayedBy(contentTier)

    override fun packageName(): String? =
            super.packageName()

    abstract val directors: List<String>
    abstract val producers: List<String>
    abstract val casts: List<String>
    abstract val genres: List<Genre>
    abstract val parentalRatings: List<ParentalRating>
    abstract val country: String?
    abstract val publishDate: Long
    abstract val publishDateRaw: String
    abstract val externalId: String?
    abstract val drmDisabled: Boolean
    abstract val duration: Long
    abstract var progressInSeconds: Int
    abstract val hlsStreamingDetails: StreamDetails?
    abstract val mpegStreamingDetails: MpegStreamDetails?
    abstract val state: DownloadState

    abstract val provider: String
    abstract val media: String

    // Share of the asset already watched; 0 when progress or duration is unknown or the division fails.
    val watchedProgress: Float
        get() = if (progressInSeconds > 0 && duration > 0) {
            // For example, 1800 of 3600 gives 0.5. Nothing clamps the result, so progress past the
            // duration yields a value above 1.
            runCatchingWithLog { progressInSeconds.toFloat() / duration }.getOrDefault(0f)
        } else {
            0f
        }

    abstract val downloadPath: String
    abstract val downloadProgress: Float
    abstract val downloadBytes: Long

    companion object {
        /**
         * This is an extension on a nullable asset. It is false when the asset is null or its
         * requiredConsentCode is null or empty.
         */
        fun MediaAsset?.hasRequiredConsent(): Boolean =
            !this?.requiredConsentCode.isNullOrEmpty()
    }
}
