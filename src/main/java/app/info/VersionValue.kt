/*
 * Holds an optional string tagged by a kind number and serves it as a result object, as raw text,
 * and as a span matcher that flags matching text. Secondary constructors fill the value from a
 * fresh UUID or a built user agent string, and the companion turns a Dolby Vision configuration
 * record into a codec string.
 */
package app.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.text.TextUtils
import androidx.media3.common.util.ParsableByteArray
import java.util.UUID

class VersionValue(
    var value: String?,
    val kind: Int,
) : U1.o_2, V6.n_2 {

    constructor(kind: Int) : this(
        kind = kind,
        value = when (kind) {
            // Only kind 3 starts with a random UUID string; every other kind starts with a null
            // value.
            3 -> UUID.randomUUID().toString()
            else -> null
        },
    )

    // Builds a user agent from the app label and version unless one is given.
    constructor(
        applicationInfo: ApplicationInfo?,
        packageInfo: PackageInfo?,
        userAgentOverride: String?,
    ) : this(
        kind = 5,
        value = userAgentOverride ?: run {
            // The label text is used only when labelRes is 0, so an app whose label comes from a
            // resource id is named Unknown.
            val name = if (applicationInfo != null && applicationInfo.labelRes == 0) {
                applicationInfo.nonLocalizedLabel.toString()
            } else {
                "Unknown"
            }
            val versionName = packageInfo?.versionName ?: "?"
            "$name/$versionName (Linux;Android ${Build.VERSION.RELEASE})"
        },
    )

    override fun getResult(): Any = this

    override fun j0(): String? = value

    // Flags a span equal to the stored text and stops processing; anything else continues.
    override fun l0(source: CharSequence, start: Int, end: Int, rasterizer: U1.v_2): Boolean {
        if (TextUtils.equals(source.subSequence(start, end), this.value)) {
            // Keeps only the lowest two bits of c and then sets the bit with value 4.
            rasterizer.c = rasterizer.c and 3 or 4
            return false
        }
        return true
    }

    override fun toString(): String = when (kind) {
        0 -> "<$value>"
        6 -> "Phase('$value')"
        else -> super.toString()
    }

    companion object {
        // Reads a Dolby Vision configuration and returns its codec string.
        @JvmStatic
        fun parse(reader: ParsableByteArray): VersionValue? {
            reader.skipBytes(2)
            val first = reader.readUnsignedByte()
            val profile = first shr 1
            // The sixth level bit comes from the low bit of the first byte; for bytes 0x10 and
            // 0x30 the profile is 8 and the level is 6, giving dvhe.08.06.
            val level = ((reader.readUnsignedByte() shr 3) and 0x1f) or ((first and 1) shl 5)
            val codecPrefix = when (profile) {
                4, 5, 7, 8 -> "dvhe"
                9 -> "dvav"
                10 -> "dav1"
                else -> return null
            }
            return VersionValue("$codecPrefix${if (profile < 10) ".0" else "."}" +
                    "$profile${if (level < 10) ".0" else "."}$level", 4)
        }
    }
}
