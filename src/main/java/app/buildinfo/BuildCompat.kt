/*
 * Offers a codename check for preview builds; loading the object also queries the SDK extension
 * registry when the device runs API 30 or later.
 */
package app.buildinfo

import android.os.Build
import java.util.Locale

object BuildCompat {
    val BASE_SDK: Int = 0

    init {
        // Queries each SDK extension version; the results are not kept.
        val sdkInt = Build.VERSION.SDK_INT
        val registry = SdkVersionRegistry
        if (sdkInt >= 30) {
            registry.extensionVersion(30)
        }
        if (sdkInt >= 30) {
            registry.extensionVersion(31)
        }
        if (sdkInt >= 30) {
            registry.extensionVersion(33)
        }
        if (sdkInt >= 30) {
            registry.extensionVersion(1000000)
        }
    }

    fun isPreviewAtLeast(baseOs: String, codename: String): Boolean {
        if ("REL" == codename) {
            return false
        }
        val left = codename.uppercase(Locale.ROOT)
        val right = baseOs.uppercase(Locale.ROOT)
        // Plain string order after upper-casing: codename "t" against base "S" gives "T" ≥ "S", so
        // true; a release build reporting "REL" has already returned false.
        return left.compareTo(right) >= 0
    }
}
