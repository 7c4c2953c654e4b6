/*
 * Defines one Room row for a saved asset, holding its display details, watch progress and favorite
 * flag.
 */
package app1001.common.data.local.model

import androidx.room.Entity

/**
 * The key pairs contentId with localAssetType, so one contentId can have one row per asset kind;
 * if lastWatchedAt is not given, it is set to the construction time in epoch milliseconds.
 */
@Entity(tableName = "user_local_asset", primaryKeys = ["contentId", "localAssetType"])
data class UserLocalAssetEntity(
    val contentId: String,
    val order: Int,
    val assetTypeExternal: String,
    val assetTypeInternal: String,
    val description: String,
    val duration: Long,
    val episodeNumber: Int,
    val imageBanner: String,
    val imageLandscape: String,
    val imagePortrait: String,
    val progressInSeconds: Int,
    val ratingMpaa: String,
    val referenceId: String,
    val requiredPackage: Int,
    val seasonNumber: Int,
    val title: String,
    val isFavorite: Boolean,
    val lastWatchedAt: Long = System.currentTimeMillis(),
    val localAssetType: LocalAssetType
)
