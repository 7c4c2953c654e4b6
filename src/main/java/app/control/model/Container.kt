/*
 * Serializable row of asset items with a display template and a view-all flag, encoded under a
 * fixed serial name.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title, template and isViewAll must be present; the other fields fall back to empty values
 * or false.
 */
@Serializable
@SerialName("app1001.common.data.control.model.Container")
data class Container(val title: String, val template: ContainerTemplate, val isViewAll: Boolean, val items: List<AssetItem> = emptyList(), val query: String = "", val recommendationId: String = "", val isLiveContent: Boolean = false)
