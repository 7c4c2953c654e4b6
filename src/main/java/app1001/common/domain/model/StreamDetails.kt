/*
 * Serializable, parcelable holder of two stream addresses, a protection scheme and a pid.
 */
package app1001.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults to an empty string when absent from decoded input.
 */
@Serializable
@Parcelize
data class StreamDetails(
    val streamingUrl: String = "",
    val streamUrl: String = "",
    val protectionScheme: String = "",
    val pid: String = ""
) : Parcelable
