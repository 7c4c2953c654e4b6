/*
 * Serializable asset record of type, id, title and image URL, encoded under a fixed serial name.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app1001.common.data.control.model.AssetItem")
data class AssetItem(val type: AssetType2, val id: String, val title: String, val imageUrl: String)
