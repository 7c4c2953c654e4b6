package app1001.common.domain.model

import androidx.room.Entity
import android.os.Parcelable
import app1001.common.domain.model.subscription.PremiumContentType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A season of a show with its episodes (stored as JSON in the local database). */
@Serializable
@Parcelize
@Entity(tableName = "user_local_season", primaryKeys = ["id"])
data class Season(
    override val id: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override var isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.Free(),
    override val externalUrl: String? = null,
    override val isExternalSource: Boolean? = null,
    override val isFamilySafe: Boolean = true,
    override val requiredConsentCode: String? = null,
    override val reverseOrder: Boolean = false,
    override val liveStatus: LiveStatus = LiveStatus.NONE,
    override val containerId: String = "",
    override val assetType: AssetType = AssetType.Season,
    val seasonNumber: Int = 0,
    val showId: String? = null,
    val episodes: List<Episode> = emptyList(),
    val episodeCount: Int = 0,
) : Asset, Parcelable, java.io.Serializable
