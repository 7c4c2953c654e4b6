package app1001.common.domain.model.device

import kotlinx.serialization.Serializable

/**
 * The device as registered with `profile/users/devices`: [id] is a name-based UUID of the
 * android id, [uuid] the android id itself, [resolution] "widthxheight" in pixels.
 */
@Serializable
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val os: String,
    val osVersion: String,
    val osVersionNumber: String,
    val id: String,
    val uuid: String,
    val platform: String,
    val type: DeviceType,
    val resolution: String,
    val userAgent: String,
    val brand: String
) {
    /** Shown as the device's name, e.g. "samsung SM-G991B". */
    val name: String get() = "$manufacturer $model"
}
