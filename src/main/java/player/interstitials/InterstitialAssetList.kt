package player.interstitials

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * List of interstitial media assets.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
@SerialName("com.bitmovin.player.advertising.interstitials.model.InterstitialAssetList")
data class InterstitialAssetList(
    @SerialName("ASSETS")
    val assets: List<InterstitialAsset>
)
