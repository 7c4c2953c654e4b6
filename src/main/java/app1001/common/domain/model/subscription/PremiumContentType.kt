/*
 * Describes what unlocks an asset, and can travel as Parcelable or as java Serializable. Equality
 * and hashing are value-based over the three fields, so Free equals any base instance with mask 0
 * and no source or provider. valueFor reduces the CMS's separate partner flags to one source
 * string, which the is* checks read back.
 */
package app1001.common.domain.model.subscription

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * What an asset requires to be played: [packageType] is the bit mask of the subscription packages
 * that unlock it (0 = free), [externalSource] the partner that serves it (osn, starzplay, roya,
 * tod, wide; empty for own content) and [providerId] the content provider.
 */
@Serializable
open class PremiumContentType(
    val packageType: Int = FREE,
    val externalSource: String = "",
    val providerId: String = "",
) : Parcelable, java.io.Serializable {

    /** Content everyone may play. */
    class Free : PremiumContentType(FREE)

    val isFree: Boolean get() = packageType == FREE
    /**
     * These are exact, case-sensitive matches against the source constants, whereas the providerId
     * checks below ignore case.
     */
    val isOsn: Boolean get() = externalSource == OSN
    val isStarzplay: Boolean get() = externalSource == STARZPLAY
    val isRoya: Boolean get() = externalSource == ROYA
    val isTod: Boolean get() = externalSource == TOD
    val isWide: Boolean get() = externalSource == WIDE

    /**
     * The properties' getters already compile to isFree(), isOsn() and so on. These functions
     * therefore need other JVM names, or their signatures would clash.
     */
    @JvmName("checkFree") fun isFree(): Boolean = isFree
    @JvmName("checkOsn") fun isOsn(): Boolean = isOsn
    @JvmName("checkStarzplay") fun isStarzplay(): Boolean = isStarzplay
    @JvmName("checkTod") fun isTod(): Boolean = isTod
    @JvmName("checkWide") fun isWide(): Boolean = isWide
    fun isOneThousandOne(): Boolean = providerId.equals("1001", ignoreCase = true)
    fun isAlsharqiya(): Boolean = providerId.equals("alsharqiya", ignoreCase = true)
    fun isLaliga(): Boolean = providerId.equals("laliga", ignoreCase = true)
    fun isRotana(): Boolean = providerId.equals("rotana", ignoreCase = true)

    /**
     * Compares the three fields only, not the class, so Free() equals PremiumContentType(0, "",
     * "").
     */
    override fun equals(other: Any?): Boolean =
        other is PremiumContentType && other.packageType == packageType &&
            other.externalSource == externalSource && other.providerId == providerId

    /**
     * Built from the same three fields, so values that are equal also have equal hashes.
     */
    override fun hashCode(): Int = (packageType * 31 + externalSource.hashCode()) * 31 + providerId.hashCode()

    /**
     * Gives only the mask's name, so 3 gives "entertainment_sports" whatever the source.
     */
    override fun toString(): String = packageName(packageType)

    override fun describeContents(): Int = 0

    /**
     * Writes an int, then two strings; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(packageType)
        parcel.writeString(externalSource)
        parcel.writeString(providerId)
    }

    /**
     * Named CREATOR so that the class has the static CREATOR field the Parcelable contract looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<PremiumContentType> {
        const val FREE = 0
        const val OSN = "osn"
        const val STARZPLAY = "starzplay"
        const val ROYA = "roya"
        const val TOD = "tod"
        const val WIDE = "wide"

        /**
         * Null strings come back as empty. A parceled Free returns as the base class, but it is
         * still equal by equals.
         */
        override fun createFromParcel(parcel: Parcel): PremiumContentType =
            PremiumContentType(parcel.readInt(), parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<PremiumContentType?> = arrayOfNulls(size)

        fun free(): PremiumContentType = Free()

        /** The flags say which partner serves the content; at most one is true. */
        fun valueFor(
            requiredPackage: Int,
            osn: Boolean,
            starzplay: Boolean,
            royaTv: Boolean,
            tod: Boolean,
            wide: Boolean,
            providerId: String,
        ): PremiumContentType {
            // The first true flag wins, in this order, so osn and tod both true give "osn". With
            // no flag set, the source is empty.
            val source = when {
                osn -> OSN
                starzplay -> STARZPLAY
                royaTv -> ROYA
                tod -> TOD
                wide -> WIDE
                else -> ""
            }
            return PremiumContentType(requiredPackage, source, providerId)
        }
    }
}
