// Stand-in for firebase-perf (com.google.firebase.perf.v1), which no registry serves here.
package com.google.firebase.perf.v1

class TraceMetric {
    class Builder
}
