/*
 * Mutable description of one ad break that holds its list of Ad objects plus scheduling and tag
 * fields. id and ads are lateinit, so both must be assigned before equals, hashCode or toString
 * run, or those calls throw UninitializedPropertyAccessException.
 */
package app.ad

class AdBreak
{
	lateinit var id: String
	lateinit var ads: ArrayList<Ad>
	var position: DataSourceFactoryWrapper? = null
	var offset: String? = null
	var scheduleTime: Long? = null
	var replaceContentDuration: Long? = null
	var preloadOffset: Long? = null
	var tagType: ErrorLog? = null
	var tagUrl: String? = null
	var persistent: Boolean? = null
	var fallbackIndex: Long = 0

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is AdBreak) return false

		if (id != other.id) return false
		// ArrayList equality is order-sensitive and uses Ad.equals element by element, so the same
		// ads in a different order make two breaks unequal.
		if (ads != other.ads) return false
		if (position != other.position) return false
		if (offset != other.offset) return false
		if (scheduleTime != other.scheduleTime) return false
		if (replaceContentDuration != other.replaceContentDuration) return false
		if (preloadOffset != other.preloadOffset) return false
		if (tagType != other.tagType) return false
		if (tagUrl != other.tagUrl) return false
		if (persistent != other.persistent) return false
		if (fallbackIndex != other.fallbackIndex) return false

		return true
	}

	override fun hashCode(): Int
	{
		// Same 31-based fold as in Ad, with null fields adding 0.
		var result = id.hashCode()
		result = 31 * result + ads.hashCode()
		result = 31 * result + (position?.hashCode() ?: 0)
		result = 31 * result + (offset?.hashCode() ?: 0)
		result = 31 * result + (scheduleTime?.hashCode() ?: 0)
		result = 31 * result + (replaceContentDuration?.hashCode() ?: 0)
		result = 31 * result + (preloadOffset?.hashCode() ?: 0)
		result = 31 * result + (tagType?.hashCode() ?: 0)
		result = 31 * result + (tagUrl?.hashCode() ?: 0)
		result = 31 * result + (persistent?.hashCode() ?: 0)
		// fallbackIndex is a non-null Long that defaults to 0; its hash combines the high and low
		// 32 bits, so 0 adds 0.
		result = 31 * result + fallbackIndex.hashCode()
		return result
	}

	override fun toString(): String
	{
		return "AdBreak(id=$id, ads=$ads, position=$position, offset=$offset, scheduleTime=$scheduleTime, replaceContentDuration=$replaceContentDuration, preloadOffset=$preloadOffset, tagType=$tagType, tagUrl=$tagUrl, persistent=$persistent, fallbackIndex=$fallbackIndex)"
	}

}
