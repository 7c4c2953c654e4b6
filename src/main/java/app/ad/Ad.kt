/*
 * Mutable record of one ad creative's properties. The constructor takes no arguments, so every
 * field is filled in after construction. Value equality, hashing and the text form all walk the
 * same full field list in the same order, so a new field must be added to equals, hashCode and
 * toString together, or equal ads could hash differently. Because every field is a var, changing
 * one while the Ad is in a hash set or is a map key leaves it under a stale hash.
 */
package app.ad

class Ad()
{
	/**
	 * These three are non-null with defaults false, 0 and 0, so an unset Ad still has concrete
	 * values that take part in equality; every other field uses null for unset.
	 */
	var isLinear: Boolean = false
	var width: Int = 0
	var height: Int = 0
	var id: String? = null
	var mediaFileUrl: String? = null
	var clickThroughUrl: String? = null
	/**
	 * bitrate, minBitrate and maxBitrate are independent nullable values; nothing here checks that
	 * bitrate lies between the two bounds.
	 */
	var bitrate: Int? = null
	var minBitrate: Int? = null
	var maxBitrate: Int? = null
	var mimeType: String? = null
	var adSystemName: String? = null
	var adSystemVersion: String? = null
	var advertiserName: String? = null
	var advertiserId: String? = null
	var apiFramework: String? = null
	var creativeAdId: String? = null
	var creativeId: String? = null
	var universalAdIdRegistry: String? = null
	var universalAdIdValue: String? = null
	var description: String? = null
	var minSuggestedDuration: Long? = null
	var surveyUrl: String? = null
	var surveyType: String? = null
	var title: String? = null
	var wrapperAdsCount: Int? = null
	var codec: String? = null
	var pricingValue: Long? = null
	var pricingModel: String? = null
	var pricingCurrency: String? = null
	var skippableAfter: Long? = null
	var skippable: Boolean? = null
	var duration: Long? = null
	var dealId: String? = null

	/**
	 * Returns true at once for the same reference and false for any non-Ad, then compares field by
	 * field and stops at the first mismatch. Nullable fields use Kotlin ==, so two nulls count as
	 * equal and null never equals a set value.
	 */
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is Ad) return false

		if (isLinear != other.isLinear) return false
		if (width != other.width) return false
		if (height != other.height) return false
		if (id != other.id) return false
		if (mediaFileUrl != other.mediaFileUrl) return false
		if (clickThroughUrl != other.clickThroughUrl) return false
		if (bitrate != other.bitrate) return false
		if (minBitrate != other.minBitrate) return false
		if (maxBitrate != other.maxBitrate) return false
		if (mimeType != other.mimeType) return false
		if (adSystemName != other.adSystemName) return false
		if (adSystemVersion != other.adSystemVersion) return false
		if (advertiserName != other.advertiserName) return false
		if (advertiserId != other.advertiserId) return false
		if (apiFramework != other.apiFramework) return false
		if (creativeAdId != other.creativeAdId) return false
		if (creativeId != other.creativeId) return false
		if (universalAdIdRegistry != other.universalAdIdRegistry) return false
		if (universalAdIdValue != other.universalAdIdValue) return false
		if (description != other.description) return false
		if (minSuggestedDuration != other.minSuggestedDuration) return false
		if (surveyUrl != other.surveyUrl) return false
		if (surveyType != other.surveyType) return false
		if (title != other.title) return false
		if (wrapperAdsCount != other.wrapperAdsCount) return false
		if (codec != other.codec) return false
		if (pricingValue != other.pricingValue) return false
		if (pricingModel != other.pricingModel) return false
		if (pricingCurrency != other.pricingCurrency) return false
		if (skippableAfter != other.skippableAfter) return false
		if (skippable != other.skippable) return false
		if (duration != other.duration) return false
		if (dealId != other.dealId) return false

		return true
	}

	override fun hashCode(): Int
	{
		// Starts from the Boolean hash (1237 for false, 1231 for true on the JVM) and folds in
		// each field as 31 * result + fieldHash, with null adding 0. For a default Ad the first
		// steps give 1237, then 31 * 1237 + 0 = 38347 after width; Int overflow in later steps
		// just wraps, which is harmless for a hash.
		var result = isLinear.hashCode()
		// width and height are Int, so their value is used directly as the hash term.
		result = 31 * result + width
		result = 31 * result + height
		result = 31 * result + (id?.hashCode() ?: 0)
		result = 31 * result + (mediaFileUrl?.hashCode() ?: 0)
		result = 31 * result + (clickThroughUrl?.hashCode() ?: 0)
		result = 31 * result + (bitrate?.hashCode() ?: 0)
		result = 31 * result + (minBitrate?.hashCode() ?: 0)
		result = 31 * result + (maxBitrate?.hashCode() ?: 0)
		result = 31 * result + (mimeType?.hashCode() ?: 0)
		result = 31 * result + (adSystemName?.hashCode() ?: 0)
		result = 31 * result + (adSystemVersion?.hashCode() ?: 0)
		result = 31 * result + (advertiserName?.hashCode() ?: 0)
		result = 31 * result + (advertiserId?.hashCode() ?: 0)
		result = 31 * result + (apiFramework?.hashCode() ?: 0)
		result = 31 * result + (creativeAdId?.hashCode() ?: 0)
		result = 31 * result + (creativeId?.hashCode() ?: 0)
		result = 31 * result + (universalAdIdRegistry?.hashCode() ?: 0)
		result = 31 * result + (universalAdIdValue?.hashCode() ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (minSuggestedDuration?.hashCode() ?: 0)
		result = 31 * result + (surveyUrl?.hashCode() ?: 0)
		result = 31 * result + (surveyType?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (wrapperAdsCount?.hashCode() ?: 0)
		result = 31 * result + (codec?.hashCode() ?: 0)
		result = 31 * result + (pricingValue?.hashCode() ?: 0)
		result = 31 * result + (pricingModel?.hashCode() ?: 0)
		result = 31 * result + (pricingCurrency?.hashCode() ?: 0)
		result = 31 * result + (skippableAfter?.hashCode() ?: 0)
		result = 31 * result + (skippable?.hashCode() ?: 0)
		result = 31 * result + (duration?.hashCode() ?: 0)
		result = 31 * result + (dealId?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String
	{
		// Interpolates every field, including the URLs; unset nullable fields print as null.
		return "Ad(isLinear=$isLinear, width=$width, height=$height, id=$id, mediaFileUrl=$mediaFileUrl, clickThroughUrl=$clickThroughUrl, bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate, mimeType=$mimeType, adSystemName=$adSystemName, adSystemVersion=$adSystemVersion, advertiserName=$advertiserName, advertiserId=$advertiserId, apiFramework=$apiFramework, creativeAdId=$creativeAdId, creativeId=$creativeId, universalAdIdRegistry=$universalAdIdRegistry, universalAdIdValue=$universalAdIdValue, description=$description, minSuggestedDuration=$minSuggestedDuration, surveyUrl=$surveyUrl, surveyType=$surveyType, title=$title, wrapperAdsCount=$wrapperAdsCount, codec=$codec, pricingValue=$pricingValue, pricingModel=$pricingModel, pricingCurrency=$pricingCurrency, skippableAfter=$skippableAfter, skippable=$skippable, duration=$duration, dealId=$dealId)"
	}
}
