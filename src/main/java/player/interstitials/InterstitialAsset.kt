package player.interstitials

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an interstitial media asset.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
@SerialName("com.bitmovin.player.advertising.interstitials.model.InterstitialAsset")
data class InterstitialAsset(
    @SerialName("URI")
    val uri: String,
    @SerialName("DURATION")
    val duration: Double
)
