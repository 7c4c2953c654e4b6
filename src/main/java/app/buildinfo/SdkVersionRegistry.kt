/*
 * Returns the device's version of the given SDK extension through SdkExtensions, which exists from
 * API 30.
 */
package app.buildinfo

import android.os.ext.SdkExtensions

/** The SDK extension versions of the device (API 30 on). */
object SdkVersionRegistry {
    fun extensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
