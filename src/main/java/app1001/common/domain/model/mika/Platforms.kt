/*
 * Serializable per-platform settings; an absent platform is filled by that type's no-argument
 * constructor.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class Platforms(
    val android: Android = Android(),
    val iOS: IOS = IOS()
)
