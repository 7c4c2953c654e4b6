/*
 * Converts IMA SDK Ad objects into the player's ad models. createAdInfo delegates to
 * createAdInfoByType, which picks a linear or an overlay model by ad.isLinear. Both builders take
 * their shared metadata from toAd and read the click-through URL by reflection. A failed read is
 * reported through onWarning and does not stop the ad from being built.
 */
package ima.ads

import ad.metadata.AdSurvey
import ad.metadata.AdSystem
import ad.metadata.Advertiser
import ad.metadata.Creative
import ad.metadata.MediaDeliveryType
import ad.metadata.UniversalAdIdInfo
import ad.model.DefaultLinearAd
import ad.model.DefaultOverlayAd
import ads2.AdMedia
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.ads.interactivemedia.v3.api.Ad
import errors.ErrorCode

/**
 * @suppress
 */
object ImaAdMapper {

    /**
     * Copies the IMA metadata field by field and maps the wrapper and universal-ad-id arrays into
     * lists. deliveryType stays null when no source config is given.
     */
    fun toAd(ad: Ad, config: SourceConfig?) = DefaultImaAdData(
        title = ad.title,
        adSystem = AdSystem(ad.adSystem, null),
        adWrapperIds = ad.adWrapperIds,
        adWrapperSystems = ad.adWrapperSystems.map { AdSystem(it, null) },
        adWrapperCreativeIds = ad.adWrapperCreativeIds.toList(),
        description = ad.description,
        advertiser = Advertiser(ad.advertiserName, null),
        creative = Creative(
            creativeId = ad.creativeId,
            creativeAdId = ad.creativeAdId,
            universalAdId = ad.universalAdIds.firstOrNull()?.let {
                // Only the first universal ad id is kept here, or null when there are none, while
                // universalAdIds below keeps every entry.
                UniversalAdIdInfo(
                    it.adIdRegistry,
                    it.adIdValue
                )
            },
            universalAdIds = ad.universalAdIds.map { UniversalAdIdInfo(it.adIdRegistry, it.adIdValue) }
        ),
        deliveryType = config?.let {
            // Only a Progressive source type yields Progressive delivery, and every other source
            // type counts as Streaming.
            if (it.type == SourceType.Progressive) MediaDeliveryType.Progressive else MediaDeliveryType.Streaming
        },
        surveyUrl = AdSurvey(ad.surveyUrl, null),
        contentType = ad.contentType,
        bitrate = ad.vastMediaBitrate,
        dealId = ad.dealId,
        traffickingParameters = ad.traffickingParameters
    )

    //region accessors
    fun extractClickThroughUrl(ad: Ad, onWarning: (ErrorCode, String) -> Unit) = try {
        // Reads the declared field clickThroughUrl reflectively. A missing field, denied access,
        // or a null or non-String value (which fails the `as String` cast) throws an exception,
        // and the catch below handles it.
        ad::class.java.getDeclaredField("clickThroughUrl").apply { isAccessible = true }[ad] as String
    } catch (e: Exception) {
        // After the warning is reported, the whole expression evaluates to null, so callers get a
        // null clickThroughUrl instead of an exception.
        onWarning(ErrorCode.AdvertisingGeneral, "Couldn't extract `clickThroughUrl` for IMA ad.")
        null
    }
    //endregion

    fun createAdInfo(ad: Ad, config: SourceConfig?, onWarning: (ErrorCode, String) -> Unit): AdMedia {
        return createAdInfoByType(ad, config, onWarning)
    }

    fun createAdInfoByType(ad: Ad, config: SourceConfig?, onWarning: (ErrorCode, String) -> Unit): AdMedia {
        return when {
            ad.isLinear -> createLinearAd(ad, config, onWarning)
            else -> createNonLinearAd(ad, config, onWarning)
        }
    }

    fun createLinearAd(ad: Ad, config: SourceConfig?, onWarning: (ErrorCode, String) -> Unit): DefaultLinearAd {
        // A skipTimeOffset of exactly -1.0 becomes a null skipOffset, and any other value passes
        // through unchanged; for example, 5.0 stays 5.0. The source comes from the config's `a()`
        // and is null without a config.
        return DefaultLinearAd(
            width = ad.vastMediaWidth,
            height = ad.vastMediaHeight,
            duration = ad.duration,
            id = ad.adId,
            skipOffset = if (ad.skipTimeOffset == -1.0) null else ad.skipTimeOffset,
            source = config?.a(),
            clickThroughUrl = extractClickThroughUrl(ad, onWarning),
            data = toAd(ad, config)
        )
    }

    /**
     * Overlay ads use ad.width and ad.height instead of the VAST media size, and they carry no
     * duration or skip offset.
     */
    fun createNonLinearAd(ad: Ad, config: SourceConfig?, onWarning: (ErrorCode, String) -> Unit) = DefaultOverlayAd(
        width = ad.width,
        height = ad.height,
        id = ad.adId,
        source = config?.a(),
        clickThroughUrl = extractClickThroughUrl(ad, onWarning),
        data = toAd(ad, config)
    )
}
