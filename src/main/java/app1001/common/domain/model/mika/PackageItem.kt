/*
 * Serializable record of a numeric id, name and icon; missing fields fall back to defaults.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class PackageItem(
    val id: Int = 0,
    val name: String = "",
    val icon: String = ""
)
