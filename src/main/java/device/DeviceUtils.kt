package device

import android.content.Context
import android.content.pm.ApplicationInfo

/** True for a debuggable build (the manifest's android:debuggable). */
fun Context.isDebuggable(): Boolean =
    (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
