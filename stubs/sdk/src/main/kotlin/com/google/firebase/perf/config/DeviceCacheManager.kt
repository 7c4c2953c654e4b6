// Stand-in for firebase-perf (com.google.firebase.perf.config), which no registry serves here.
package com.google.firebase.perf.config

import android.content.Context

class DeviceCacheManager {
    companion object {
        /** Sets up the cache from the context (no-op here). */
        @JvmStatic
        fun a(manager: DeviceCacheManager, context: Context) {}
    }
}
