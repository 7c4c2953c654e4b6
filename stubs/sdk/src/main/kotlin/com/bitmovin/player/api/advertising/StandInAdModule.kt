// Stand-in for the Bitmovin Player Android SDK's ad module (com.bitmovin.player.api.advertising; the SDK
// loads client-side ads through IMA), which no registry serves. It renders nothing: it loads the VAST or
// VMAP tag of each scheduled AdItem over HTTP, parses it (InLine and Wrapper ads, pods, VMAP breaks), plays
// the linear ads on the clock and fires the ad events and the VAST tracking beacons in the order a player does.
package com.bitmovin.player.api.advertising

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import javax.xml.parsers.DocumentBuilderFactory

/** The quartiles of a linear ad. */
enum class AdQuartile { FirstQuartile, MidPoint, ThirdQuartile }

/** One linear ad of a break, as parsed from its VAST (a wrapper's impressions and tracking merged in). */
data class LinearAd(
    val id: String?,
    val duration: Double,
    /** Seconds after which the ad may be skipped, -1 when it may not. */
    val skippableAfter: Double,
    val clickThroughUrl: String?,
    val mediaFileUrl: String?,
    val adSystem: String?,
    val title: String?,
    val impressions: List<String>,
    val errors: List<String>,
    /** VAST tracking event name (start, firstQuartile, midpoint, ...) to its beacon URLs. */
    val tracking: Map<String, List<String>>,
) {
    val isLinear: Boolean get() = true
    /**
     * Always 0 here, while the SDK reports the size of the ad's creative.
     */
    val width: Int get() = 0
    val height: Int get() = 0
}

/** An ad break: when it plays (seconds of content, -1 = after the content) and its ads. */
data class AdBreak(val id: String, val scheduleTime: Double, val ads: List<LinearAd>, val tagUrl: String?) {
    val position: String get() = when { scheduleTime < 0 -> "post"; scheduleTime == 0.0 -> "pre"; else -> scheduleTime.toString() }
}

/** A VAST or VMAP answer that cannot be used, with its VAST error code. */
class VastException(val code: Int, message: String) : Exception(message)

/**
 * The player's ad part. The player asks [startBreak] at play and as its time advances, [startPostRoll]
 * when the content ends; a due break takes over (the content waits) and the player's `resume` is called
 * when the break is over. Beacons are sent off the main thread; events fire on the main looper.
 */
class StandInAdModule(private val emit: (Event) -> Unit) {
    private class Entry(val item: AdItem, val position: String, val source: AdSource?, val inline: Element?, val tracking: Map<String, List<String>>) {
        var played = false
    }
    private class Running(val resume: () -> Unit) {
        var adBreak: AdBreak? = null
        var index = 0
        var ad: LinearAd? = null
        var elapsed = 0.0
        var startedAt = -1L
        var quartilesSent = 0
        var cancelled = false
    }

    private val handler: Handler? = Looper.getMainLooper()?.let { Handler(it) }
    private val entries = mutableListOf<Entry>()
    private var running: Running? = null
    private var isMuted = false
    private val tick = object : Runnable {
        override fun run() = advance()
    }

    /** True while a linear ad plays (or is paused). */
    val isAd: Boolean get() = running?.ad != null
    val activeAd: LinearAd? get() = running?.ad
    val activeAdBreak: AdBreak? get() = running?.adBreak

    fun schedule(item: AdItem) {
        entries += Entry(item, item.position, item.sources.firstOrNull(), null, emptyMap())
        onScheduled()
    }

    /** Starts the first unplayed break due at content time [time]; true if a break runs (the content must wait). */
    fun startBreak(time: Double, resume: () -> Unit): Boolean {
        if (running != null) return true
        val entry = entries.firstOrNull { !it.played && offset(it.position).let { o -> o >= 0 && o <= time } } ?: return false
        run(entry, resume)
        return true
    }

    /** Starts the first unplayed post-roll; true if one runs ([resume] is called after it). */
    fun startPostRoll(resume: () -> Unit): Boolean {
        if (running != null) return true
        val entry = entries.firstOrNull { !it.played && offset(it.position) < 0 } ?: return false
        run(entry, resume)
        return true
    }

    fun pause() {
        val r = running ?: return
        if (r.ad == null || r.startedAt < 0) return
        r.elapsed = elapsedOf(r); r.startedAt = -1L
        handler?.removeCallbacks(tick)
        beacons(r.ad!!.tracking["pause"])
    }

    fun resume() {
        val r = running ?: return
        if (r.ad == null || r.startedAt >= 0) return
        r.startedAt = SystemClock.elapsedRealtime()
        beacons(r.ad!!.tracking["resume"])
        handler?.postDelayed(tick, TICK_MS)
    }

    /** Skips the running ad if it may be skipped by now. */
    fun skip() {
        val r = running ?: return
        val ad = r.ad ?: return
        if (ad.skippableAfter < 0 || elapsedOf(r) < ad.skippableAfter) return
        handler?.removeCallbacks(tick)
        beacons(ad.tracking["skip"])
        onSkipped(ad)
        onFinished(ad)
        next(r)
    }

    fun muted(muted: Boolean) {
        if (isMuted == muted) return
        isMuted = muted
        running?.ad?.let { beacons(it.tracking[if (muted) "mute" else "unmute"]) }
    }

    /** The source is unloaded: a running break stops, ads scheduled for it are dropped. */
    fun reset() {
        running?.cancelled = true
        running = null
        handler?.removeCallbacks(tick)
        entries.clear()
    }

    private fun run(entry: Entry, resume: () -> Unit) {
        entry.played = true
        val r = Running(resume)
        running = r
        val source = entry.source
        emit(PlayerEvent.AdManifestLoad(entry.item, null))
        if (entry.inline != null) {
            val ads = try { parseVast(entry.inline, 0, entry.source?.vastLoadTimeout ?: 8.0) } catch (e: VastException) { fail(r, e, emptyList()); return }
            play(r, AdBreak(entry.item.id ?: entry.position, offset(entry.position), ads, null), entry.tracking)
            return
        }
        if (source == null || source.tag.isBlank()) { fail(r, VastException(303, "ad item without an ad tag"), emptyList()); return }
        val loadedAt = SystemClock.elapsedRealtime()
        Thread({
            val result = runCatching { load(source.tag, source.vastLoadTimeout) }
            post {
                if (r.cancelled) return@post
                result.fold(
                    onSuccess = { root ->
                        try {
                            if (root.tagName.endsWith("VMAP")) {
                                expandVmap(entry, root)
                                running = null
                                if (!startBreak(offset(entry.position).coerceAtLeast(0.0), resume)) resume()
                            } else {
                                val ads = parseVast(root, 0, source.vastLoadTimeout)
                                val adBreak = AdBreak(entry.item.id ?: entry.position, offset(entry.position), ads, source.tag)
                                onManifestLoaded(adBreak, entry.item, SystemClock.elapsedRealtime() - loadedAt)
                                play(r, adBreak, entry.tracking)
                            }
                        } catch (e: VastException) {
                            fail(r, e, errorUrls(root))
                        }
                    },
                    onFailure = { fail(r, it as? VastException ?: VastException(301, "ad tag could not be loaded: $it"), emptyList()) },
                )
            }
        }, "stand-in-ad-loader").apply { isDaemon = true }.start()
    }

    /** The breaks of a VMAP become scheduled entries of their own (inline VAST or ad tag URI). */
    private fun expandVmap(entry: Entry, vmap: Element) {
        for (b in children(vmap, "AdBreak")) {
            val position = when (val t = b.getAttribute("timeOffset")) { "start" -> "pre"; "end" -> "post"; else -> t }
            val adSource = children(b, "AdSource").firstOrNull() ?: continue
            val tracking = children(b, "TrackingEvents").flatMap { children(it, "Tracking") }
                .groupBy({ it.getAttribute("event") }, { it.textContent.trim() })
            val uri = children(adSource, "AdTagURI").firstOrNull()?.textContent?.trim()
            val inline = children(adSource, "VASTAdData").firstOrNull()?.let { children(it, "VAST").firstOrNull() }
            val item = AdItem(arrayOf(AdSource(entry.source?.type ?: AdSourceType.Ima, uri ?: "")), position, b.getAttribute("breakId").ifEmpty { null })
            entries += Entry(item, position, item.sources.first(), inline, tracking)
        }
        onScheduled()
    }

    private fun play(r: Running, adBreak: AdBreak, breakTracking: Map<String, List<String>>) {
        if (adBreak.ads.isEmpty()) { fail(r, VastException(303, "no ads in the VAST response"), emptyList()); return }
        r.adBreak = adBreak
        beacons(breakTracking["breakStart"])
        onBreakStarted(adBreak)
        r.index = -1
        next(r, breakTracking)
    }

    private var breakEnd: List<String>? = null

    private fun next(r: Running, breakTracking: Map<String, List<String>>? = null) {
        if (breakTracking != null) breakEnd = breakTracking["breakEnd"]
        val adBreak = r.adBreak!!
        r.index++
        val ad = adBreak.ads.getOrNull(r.index)
        if (ad == null) {
            r.ad = null
            onBreakFinished(adBreak)
            beacons(breakEnd)
            finish(r)
            return
        }
        r.ad = ad; r.elapsed = 0.0; r.quartilesSent = 0
        r.startedAt = SystemClock.elapsedRealtime()
        beacons(ad.impressions)
        onStarted(adBreak, ad, r.index)
        beacons(ad.tracking["creativeView"].orEmpty() + ad.tracking["start"].orEmpty())
        // Without a main looper the ad counts as fully played at once, so its quartiles, complete
        // and the next ad all fire within this call instead of over the ad's duration as in the
        // SDK.
        if (handler == null) { r.elapsed = ad.duration; advance() } else handler.postDelayed(tick, TICK_MS)
    }

    private fun advance() {
        val r = running ?: return
        val ad = r.ad ?: return
        val elapsed = elapsedOf(r)
        val quartiles = listOf("firstQuartile" to AdQuartile.FirstQuartile, "midpoint" to AdQuartile.MidPoint, "thirdQuartile" to AdQuartile.ThirdQuartile)
        while (r.quartilesSent < 3 && elapsed >= ad.duration * (r.quartilesSent + 1) / 4) {
            val (name, q) = quartiles[r.quartilesSent++]
            beacons(ad.tracking[name])
            onQuartile(q)
        }
        if (elapsed >= ad.duration) {
            beacons(ad.tracking["complete"])
            onFinished(ad)
            next(r)
        } else handler?.postDelayed(tick, TICK_MS)
    }

    private fun fail(r: Running, e: VastException, errorUrls: List<String>) {
        beacons(errorUrls, e.code)
        emit(PlayerEvent.AdError(e.code, e.message))
        finish(r)
    }

    private fun finish(r: Running) {
        if (running === r) running = null
        handler?.removeCallbacks(tick)
        if (!r.cancelled) r.resume()
    }

    // The ad events, with what the SDK's PlayerEvent ad events carry.
    private fun onScheduled() = emit(PlayerEvent.AdScheduled(entries.count { !it.played }))
    private fun onManifestLoaded(adBreak: AdBreak, item: AdItem, downloadTime: Long) = emit(PlayerEvent.AdManifestLoaded(adBreak, item, downloadTime))
    private fun onBreakStarted(adBreak: AdBreak) = emit(PlayerEvent.AdBreakStarted(adBreak))
    private fun onBreakFinished(adBreak: AdBreak) = emit(PlayerEvent.AdBreakFinished(adBreak))
    /**
     * Always reports Ima as the source type, even for Progressive or Bitmovin sources, which the
     * SDK reports with their own type.
     */
    private fun onStarted(adBreak: AdBreak, ad: LinearAd, index: Int) = emit(PlayerEvent.AdStarted(AdSourceType.Ima, ad.clickThroughUrl, index, ad.duration, adBreak.scheduleTime, adBreak.position, ad.skippableAfter, ad))
    private fun onQuartile(q: AdQuartile) = emit(PlayerEvent.AdQuartile(q))
    private fun onSkipped(ad: LinearAd) = emit(PlayerEvent.AdSkipped(ad))
    private fun onFinished(ad: LinearAd) = emit(PlayerEvent.AdFinished(ad))

    private fun elapsedOf(r: Running): Double =
        if (r.startedAt < 0) r.elapsed else r.elapsed + (SystemClock.elapsedRealtime() - r.startedAt) / 1000.0

    /**
     * Without a main looper the block runs on the calling thread, so a loaded tag and its events
     * are handled on the loader thread rather than the main thread.
     */
    private fun post(block: () -> Unit) { if (handler != null) handler.post(block) else block() }

    /** The ads of a VAST document, in sequence order; wrappers are followed (at most [MAX_WRAPPERS] deep). */
    private fun parseVast(vast: Element, depth: Int, timeout: Double): List<LinearAd> {
        if (!vast.tagName.endsWith("VAST")) throw VastException(101, "not a VAST document: ${vast.tagName}")
        val ads = children(vast, "Ad").sortedBy { it.getAttribute("sequence").toIntOrNull() ?: Int.MAX_VALUE }
        return ads.flatMap { ad ->
            val inline = children(ad, "InLine").firstOrNull()
            val wrapper = children(ad, "Wrapper").firstOrNull()
            when {
                inline != null -> listOfNotNull(linear(ad.getAttribute("id"), inline))
                wrapper != null -> {
                    if (depth >= MAX_WRAPPERS) throw VastException(302, "wrapper limit reached")
                    val uri = children(wrapper, "VASTAdTagURI").firstOrNull()?.textContent?.trim()
                        ?: throw VastException(101, "wrapper without VASTAdTagURI")
                    val wrapped = parseVast(load(uri, timeout), depth + 1, timeout)
                    if (wrapped.isEmpty()) throw VastException(303, "no ads after the wrapper")
                    val impressions = texts(wrapper, "Impression")
                    val errors = texts(wrapper, "Error")
                    val tracking = trackingOf(wrapper)
                    wrapped.map { w ->
                        w.copy(impressions = impressions + w.impressions, errors = errors + w.errors,
                            tracking = (tracking.keys + w.tracking.keys).associateWith { tracking[it].orEmpty() + w.tracking[it].orEmpty() })
                    }
                }
                else -> emptyList()
            }
        }
    }

    private fun linear(id: String, inline: Element): LinearAd? {
        val creative = children(inline, "Creatives").flatMap { children(it, "Creative") }
            .firstOrNull { children(it, "Linear").isNotEmpty() } ?: return null
        val linear = children(creative, "Linear").first()
        val duration = seconds(children(linear, "Duration").firstOrNull()?.textContent?.trim(), 0.0)
        if (duration <= 0) throw VastException(101, "linear ad without a duration")
        val skip = linear.getAttribute("skipoffset").takeIf { it.isNotEmpty() }?.let { seconds(it, duration) } ?: -1.0
        val media = children(linear, "MediaFiles").flatMap { children(it, "MediaFile") }
        return LinearAd(
            id = id.ifEmpty { null },
            duration = duration,
            skippableAfter = skip,
            clickThroughUrl = children(linear, "VideoClicks").flatMap { children(it, "ClickThrough") }.firstOrNull()?.textContent?.trim(),
            mediaFileUrl = media.firstOrNull()?.textContent?.trim(),
            adSystem = children(inline, "AdSystem").firstOrNull()?.textContent?.trim(),
            title = children(inline, "AdTitle").firstOrNull()?.textContent?.trim(),
            impressions = texts(inline, "Impression"),
            errors = texts(inline, "Error"),
            tracking = trackingOf(inline),
        )
    }

    private fun trackingOf(adPart: Element): Map<String, List<String>> =
        children(adPart, "Creatives").flatMap { children(it, "Creative") }.flatMap { children(it, "Linear") }
            .flatMap { children(it, "TrackingEvents") }.flatMap { children(it, "Tracking") }
            .groupBy({ it.getAttribute("event") }, { it.textContent.trim() })

    private fun errorUrls(root: Element): List<String> =
        texts(root, "Error") + children(root, "Ad").flatMap { ad -> (children(ad, "InLine") + children(ad, "Wrapper")).flatMap { texts(it, "Error") } }

    private fun beacons(urls: List<String>?, errorCode: Int = 0) {
        if (urls.isNullOrEmpty()) return
        val now = System.currentTimeMillis()
        for (u in urls.filter { it.isNotBlank() }) {
            val url = u.replace("[ERRORCODE]", errorCode.toString())
                .replace("[CACHEBUSTING]", (10000000..99999999).random().toString())
                .replace("[TIMESTAMP]", now.toString())
            BEACONS.execute { runCatching { get(url, 5.0).disconnect() } }
        }
    }

    companion object {
        private const val TICK_MS = 250L
        private const val MAX_WRAPPERS = 5
        private const val UNSAFE = " {}|\\^`\"<>"
        private val BEACONS = Executors.newSingleThreadExecutor { r -> Thread(r, "stand-in-ad-beacons").apply { isDaemon = true } }

        private fun get(url: String, timeout: Double): HttpURLConnection {
            // as a web client does, characters a URL may not hold (unfilled {MACROS}, spaces) are percent-encoded
            val safe = url.trim().map { ch -> if (ch in UNSAFE || ch.code > 126) java.net.URLEncoder.encode(ch.toString(), "UTF-8") else ch.toString() }.joinToString("")
            val c = URL(safe).openConnection() as HttpURLConnection
            c.connectTimeout = (timeout * 1000).toInt(); c.readTimeout = (timeout * 1000).toInt()
            c.requestMethod = "GET"
            c.responseCode
            return c
        }

        /** Loads an ad tag and returns its document element (VAST or VMAP). */
        fun load(url: String, timeout: Double): Element {
            val c = get(url, timeout)
            try {
                if (c.responseCode !in 200..299) throw VastException(301, "ad tag answered HTTP ${c.responseCode}")
                return parse(c.inputStream.readBytes().toString(Charsets.UTF_8))
            } finally { c.disconnect() }
        }

        fun parse(xml: String): Element = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(xml))).documentElement
        } catch (e: Exception) {
            throw VastException(100, "XML parsing error: ${e.message}")
        }

        /** The child elements named [name], with or without a namespace prefix (vmap:AdBreak). */
        fun children(e: Element, name: String): List<Element> {
            val out = ArrayList<Element>()
            var n = e.firstChild
            while (n != null) {
                if (n is Element && (n.tagName == name || n.tagName.substringAfter(':') == name)) out += n
                n = n.nextSibling
            }
            return out
        }

        private fun texts(e: Element, name: String) = children(e, name).map { it.textContent.trim() }.filter { it.isNotEmpty() }

        /** "hh:mm:ss(.mmm)" or a number of seconds; "n%" is that share of [duration]. */
        fun seconds(value: String?, duration: Double): Double {
            val v = value?.trim().orEmpty()
            if (v.endsWith("%")) return (v.dropLast(1).toDoubleOrNull() ?: return -1.0) / 100 * duration
            val parts = v.split(':')
            if (parts.size == 3) return (parts[0].toDoubleOrNull() ?: return -1.0) * 3600 +
                (parts[1].toDoubleOrNull() ?: return -1.0) * 60 + (parts[2].toDoubleOrNull() ?: return -1.0)
            return v.toDoubleOrNull() ?: -1.0
        }

        /** The content time an AdItem position stands for: pre = 0, post = -1, else its time in seconds. */
        fun offset(position: String): Double = when (position) {
            "pre", "start" -> 0.0
            "post", "end" -> -1.0
            else -> seconds(position, 0.0).let { if (it < 0 && !position.endsWith("%")) 0.0 else it }
        }
    }
}
