// Stand-in for the Bitmovin Analytics Android API (com.bitmovin.analytics.api), which no registry serves.
package com.bitmovin.analytics.api

/** d = retry policy (the app's own settings.RetryPolicy), e = backend url. */
data class AnalyticsConfig(
    val licenseKey: String,
    @JvmField val d: Any? = null,
    @JvmField val e: String = "",
)

data class DefaultMetadata(val cdnProvider: String? = null, val customUserId: String? = null, val customData: CustomData = CustomData())

data class SourceMetadata(
    val title: String? = null,
    val videoId: String? = null,
    val cdnProvider: String? = null,
    val path: String? = null,
    val isLive: Boolean? = null,
    val customData: CustomData = CustomData(),
)

/** Fifty free custom data fields under the SDK's shrunk names, in its order. */
data class CustomData(
    @JvmField val a: String? = null, @JvmField val b: String? = null, @JvmField val c: String? = null,
    @JvmField val d: String? = null, @JvmField val e: String? = null, @JvmField val f: String? = null,
    @JvmField val g: String? = null, @JvmField val h: String? = null, @JvmField val i: String? = null,
    @JvmField val j: String? = null, @JvmField val k: String? = null, @JvmField val l: String? = null,
    @JvmField val m: String? = null, @JvmField val n: String? = null, @JvmField val o: String? = null,
    @JvmField val p: String? = null, @JvmField val q: String? = null, @JvmField val r: String? = null,
    @JvmField val s: String? = null, @JvmField val t: String? = null, @JvmField val u: String? = null,
    @JvmField val v: String? = null, @JvmField val w: String? = null, @JvmField val x: String? = null,
    @JvmField val y: String? = null, @JvmField val z: String? = null, @JvmField val A: String? = null,
    @JvmField val B: String? = null, @JvmField val C: String? = null, @JvmField val D: String? = null,
    @JvmField val E: String? = null, @JvmField val F: String? = null, @JvmField val G: String? = null,
    @JvmField val H: String? = null, @JvmField val I: String? = null, @JvmField val J: String? = null,
    @JvmField val L: String? = null, @JvmField val M: String? = null, @JvmField val Q: String? = null,
    @JvmField val V: String? = null, @JvmField val W: String? = null, @JvmField val X: String? = null,
    @JvmField val Y: String? = null, @JvmField val Z: String? = null, @JvmField val j0: String? = null,
    @JvmField val k0: String? = null, @JvmField val l0: String? = null, @JvmField val m0: String? = null,
    @JvmField val n0: String? = null, @JvmField val o0: String? = null, @JvmField val p0: String? = null,
)
