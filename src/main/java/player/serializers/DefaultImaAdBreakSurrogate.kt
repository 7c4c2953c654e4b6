/*
 * Holds the values of an ad break in serializable form, implements AdBreak and defines value
 * equality by hand. equals, hashCode and toString each cover the same nine constructor values. Two
 * instances are therefore equal, and hash alike, when every value matches. The fallbackTags array
 * is compared, hashed and printed by content rather than by identity. ads defaults to a new empty
 * list.
 */
package player.serializers

import adbreaks.AdBreak
import ads2.AdTag
import java.util.Arrays
import kotlinx.serialization.Serializable

@Serializable
class DefaultImaAdBreakSurrogate(

  override val replaceContentDuration: Double?,

  override val id: String,

  override val scheduleTime: Double,

  val fallbackTags: Array<AdTag>,

  override val position: String,

  val skippableAfter: Double?,

  override val tag: AdTag,

  override val currentFallbackIndex: Int?,

  override val ads: List<Any> = ArrayList()
) : AdBreak {

  override fun equals(another: Any?): Boolean {
    if (this === another) {
      return true
    } else if (another !is DefaultImaAdBreakSurrogate) {
      return false
    } else if (this.replaceContentDuration as Any? != another.replaceContentDuration) {
      return false
    } else if (this.id != another.id) {
      return false
    } else if (this.scheduleTime.compareTo(another.scheduleTime) != 0) {
      return false
    } else if (!Arrays.equals(this.fallbackTags, another.fallbackTags)) {
      return false
    } else if (this.position != another.position) {
      return false
    } else if (this.skippableAfter as Any? != another.skippableAfter) {
      return false
    } else if (this.tag != another.tag) {
      return false
    } else if (this.currentFallbackIndex != another.currentFallbackIndex) {
      return false
    } else {
      return this.ads == another.ads
    }
  }

  override fun hashCode(): Int {
    // A null nullable field contributes 0 before the next multiply by 31.
    var result = this.replaceContentDuration?.hashCode() ?: 0
    result = result * 31 + this.id.hashCode()
    result = result * 31 + this.scheduleTime.hashCode()
    // This hashes the array's contents, as equals compares fallbackTags by content.
    result = result * 31 + Arrays.hashCode(this.fallbackTags)
    result = result * 31 + this.position.hashCode()
    result = result * 31 + (this.skippableAfter?.hashCode() ?: 0)
    result = result * 31 + this.tag.hashCode()
    result = result * 31 + (this.currentFallbackIndex?.hashCode() ?: 0)
    return result * 31 + this.ads.hashCode()
  }

  override fun toString(): String {
    val builder = StringBuilder()
    builder.append("DefaultImaAdBreakSurrogate(replaceContentDuration=").append(this.replaceContentDuration).append(", id=").append(this.id).append(", scheduleTime=").append(this.scheduleTime).append(", fallbackTags=").append(Arrays.toString(this.fallbackTags)).append(", position=").append(this.position).append(", skippableAfter=").append(this.skippableAfter).append(", tag=").append(this.tag).append(", currentFallbackIndex=").append(this.currentFallbackIndex).append(", ads=").append(this.ads).append(')')
    return builder.toString()
  }
}
