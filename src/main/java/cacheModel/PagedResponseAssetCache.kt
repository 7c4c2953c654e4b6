/*
 * Caches one page of Asset query results as a Room row and serializable value, keyed by query
 * text, offset and page size. hasMorePage defaults to true.
 */
package cacheModel

import androidx.room.Entity
import app1001.common.domain.model.Asset
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app1001.common.domain.cacheModel.PagedResponseAssetCache")
@Entity(tableName = "content_pages", primaryKeys = ["mQuery", "mOffset", "pageSize"])
class PagedResponseAssetCache(
    val mQuery: String,
    val items: List<Asset> = emptyList(),
    val mOffset: Int = 0,
    val pageSize: Int = 0,
    val hasMorePage: Boolean = true
)
