/*
 * Wraps a stream's Widevine DRM settings, defaulting to an empty WidevineDetails when absent.
 */
package app1001.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DRMStreamingDetails(
    val widevine: WidevineDetails = WidevineDetails(),
) : Parcelable
