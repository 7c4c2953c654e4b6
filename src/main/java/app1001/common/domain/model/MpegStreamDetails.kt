package app1001.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** DASH stream of an asset: URL (relative to the CDN unless absolute), DRM scheme, delivery id and licence. */
@Serializable
@Parcelize
data class MpegStreamDetails(
    val streamingUrl: String = "",
    val streamUrl: String = "",
    val protectionScheme: String = "",
    val pid: String = "",
    val drm: DRMStreamingDetails? = null
) : Parcelable, java.io.Serializable
