/*
 * Cue point record with id, name, type, time, metadata and a force-stop flag, both serializable
 * and parcelable.
 */
package app1001.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so incoming JSON missing keys still decodes.
 */
@Serializable
@Parcelize
data class CuePoint(
    val id: String = "",
    val name: String = "",
    val type: String = "",
    val time: Double = 0.0,
    val metadata: String = "",
    @SerialName("force_stop")
    val forceStop: Boolean = false,
) : Parcelable
