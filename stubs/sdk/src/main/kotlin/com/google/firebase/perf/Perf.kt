// Stand-in for firebase-perf (com.google.firebase.perf), which no registry serves here.
// Connections are returned uninstrumented; the trace callbacks do nothing.
package com.google.firebase.perf.network

import java.net.URLConnection

object FirebasePerfUrlConnection {
    /**
     * Always gives back the same object, never wrapped, whereas Firebase wraps HTTP connections to
     * measure them.
     */
    @JvmStatic
    fun instrument(connection: Any?): Any? = connection as? URLConnection ?: connection
}
