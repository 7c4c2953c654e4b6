// Stand-in for firebase-perf (com.google.firebase.perf.metrics), which no registry serves here.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.v1.TraceMetric

class AppStartTrace {
    companion object {
        /** Logs the app start trace (no-op here). */
        @JvmStatic
        fun a(trace: AppStartTrace, builder: TraceMetric.Builder) {}
    }
}
