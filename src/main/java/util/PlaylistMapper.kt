package util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Build facts Mobile1001Application needs at start.
 */
object PlaylistMapper {
    /** True for a debuggable build (the manifest's android:debuggable). */
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
