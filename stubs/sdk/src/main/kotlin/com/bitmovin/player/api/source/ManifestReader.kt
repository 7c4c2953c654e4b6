// Stand-in for the Bitmovin Player Android SDK's manifest handling (no registry serves the SDK).
// Reads a source's manifest (HLS master/media playlist or DASH MPD) for the renditions and duration
// a player offers: audio and subtitle tracks, video qualities. It plays no media.
package com.bitmovin.player.api.source

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import org.w3c.dom.Element
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory

/** What a manifest offers. duration: seconds; 0 when live or unknown. */
class Manifest(
    val audio: List<AudioTrack>,
    val subtitles: List<SubtitleTrack>,
    val qualities: List<VideoQuality>,
    val duration: Double,
)

object ManifestReader {
    /** Fetches and parses the manifest at [url]; null when the source has none to read (progressive, local without file). */
    @Throws(IOException::class)
    fun read(url: String, type: SourceType): Manifest? {
        if (type == SourceType.Progressive) return null
        val text = fetch(url) ?: return null
        return when {
            text.trimStart().startsWith("#EXTM3U") -> parseHls(url, text)
            text.contains("<MPD") -> parseDash(url, text)
            else -> throw IOException("not a manifest: $url")
        }
    }

    private fun fetch(url: String): String? {
        if (!url.startsWith("http")) return File(url.removePrefix("file://")).takeIf { it.isFile }?.readText()
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun resolve(base: String, ref: String): String = runCatching { URI(base).resolve(ref).toString() }.getOrDefault(ref)

    private fun attributes(line: String): Map<String, String> =
        Regex("""([A-Z0-9-]+)=("[^"]*"|[^,]*)""").findAll(line.substringAfter(':'))
            .associate { it.groupValues[1] to it.groupValues[2].trim('"') }

    private fun baseName(uri: String): String = uri.substringBefore('?').substringAfterLast('/').substringBeforeLast('.')

    fun parseHls(url: String, text: String): Manifest {
        val lines = text.lines().map { it.trim() }
        if (lines.none { it.startsWith("#EXT-X-STREAM-INF") }) {
            // A media playlist: one rendition; its length is the sum of its segments unless it is live.
            return Manifest(emptyList(), emptyList(), emptyList(), mediaDuration(text))
        }
        val audio = mutableListOf<AudioTrack>()
        val subtitles = mutableListOf<SubtitleTrack>()
        val qualities = mutableListOf<VideoQuality>()
        lines.forEachIndexed { i, line ->
            when {
                line.startsWith("#EXT-X-MEDIA:") -> {
                    val a = attributes(line)
                    val uri = a["URI"]?.let { resolve(url, it) }
                    val id = a["URI"]?.let(::baseName) ?: "${a["GROUP-ID"]}-${a["NAME"]}"
                    val isDefault = a["DEFAULT"] == "YES"
                    when (a["TYPE"]) {
                        "AUDIO" -> audio += AudioTrack(uri, a["NAME"], id, isDefault, a["LANGUAGE"])
                        "SUBTITLES" -> subtitles += SubtitleTrack(uri, "text/vtt", a["NAME"], id, a["LANGUAGE"], isDefault = isDefault, isForced = a["FORCED"] == "YES")
                    }
                }
                line.startsWith("#EXT-X-STREAM-INF:") -> {
                    val a = attributes(line)
                    val uri = lines.drop(i + 1).firstOrNull { it.isNotEmpty() && !it.startsWith("#") } ?: return@forEachIndexed
                    val (w, h) = a["RESOLUTION"]?.split('x')?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 2 } ?: listOf(0, 0)
                    val bandwidth = a["BANDWIDTH"]?.toIntOrNull() ?: 0
                    qualities += VideoQuality(
                        baseName(uri), if (h > 0) "${h}p" else null, bandwidth, a["AVERAGE-BANDWIDTH"]?.toIntOrNull() ?: bandwidth,
                        bandwidth, a["CODECS"]?.split(',')?.firstOrNull { it.startsWith("avc") || it.startsWith("hvc") || it.startsWith("hev") },
                        a["FRAME-RATE"]?.toFloatOrNull() ?: 0f, w, h,
                    )
                }
            }
        }
        // The master names no length: the first variant's media playlist gives it.
        val first = lines.firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
        // The first untagged line of a master is the first variant's URI, so a second request is
        // made; a live variant without EXT-X-ENDLIST gives 0.0.
        val duration = first?.let { fetch(resolve(url, it)) }?.let(::mediaDuration) ?: 0.0
        return Manifest(audio, subtitles, qualities, duration)
    }

    /**
     * Example: "#EXTINF:6.006," and "#EXTINF:4.0,title" with an ENDLIST sum to 10.006; a
     * non-numeric length adds 0.
     */
    private fun mediaDuration(text: String): Double =
        if (!text.contains("#EXT-X-ENDLIST")) 0.0
        else text.lines().filter { it.startsWith("#EXTINF:") }.sumOf { it.substringAfter(':').substringBefore(',').toDoubleOrNull() ?: 0.0 }

    fun parseDash(url: String, text: String): Manifest {
        val document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = false }
            .newDocumentBuilder().parse(text.byteInputStream())
        val mpd = document.documentElement
        val duration = if (mpd.getAttribute("type") == "dynamic") 0.0 else isoSeconds(mpd.getAttribute("mediaPresentationDuration"))
        val audio = mutableListOf<AudioTrack>()
        val subtitles = mutableListOf<SubtitleTrack>()
        val qualities = mutableListOf<VideoQuality>()
        val sets = document.getElementsByTagName("AdaptationSet")
        for (i in 0 until sets.length) {
            val set = sets.item(i) as Element
            val mime = set.getAttribute("mimeType")
            val kind = set.getAttribute("contentType").ifEmpty { mime.substringBefore('/') }
            val lang = set.getAttribute("lang").ifEmpty { null }
            val label = set.getElementsByTagName("Label").item(0)?.textContent ?: lang
            val roles = children(set, "Role").map { it.getAttribute("value") }
            val representations = children(set, "Representation")
            val id = set.getAttribute("id").ifEmpty { representations.firstOrNull()?.getAttribute("id").orEmpty() }
            when (kind) {
                "audio" -> audio += AudioTrack(null, label, id, "main" in roles, lang, roles)
                "text", "application" -> {
                    val base = representations.firstOrNull()?.let { children(it, "BaseURL").firstOrNull()?.textContent }
                    subtitles += SubtitleTrack(base?.let { resolve(url, it.trim()) }, mime.ifEmpty { "text/vtt" }, label, id, lang, roles, isForced = "forced-subtitle" in roles)
                }
                "video" -> representations.forEach { r ->
                    val bandwidth = r.getAttribute("bandwidth").toIntOrNull() ?: 0
                    val h = r.getAttribute("height").ifEmpty { set.getAttribute("height") }.toIntOrNull() ?: 0
                    val rate = r.getAttribute("frameRate").ifEmpty { set.getAttribute("frameRate") }
                    qualities += VideoQuality(
                        r.getAttribute("id"), if (h > 0) "${h}p" else null, bandwidth, bandwidth, bandwidth,
                        r.getAttribute("codecs").ifEmpty { set.getAttribute("codecs") }.ifEmpty { null },
                        rate.substringBefore('/').toFloatOrNull()?.div(rate.substringAfter('/', "1").toFloatOrNull() ?: 1f) ?: 0f,
                        r.getAttribute("width").ifEmpty { set.getAttribute("width") }.toIntOrNull() ?: 0, h,
                    )
                }
            }
        }
        // DASH marks no default audio unless a role says so: the first audio set is the default.
        if (audio.isNotEmpty() && audio.none { it.isDefault }) audio[0] = audio[0].copy(isDefault = true)
        return Manifest(audio, subtitles, qualities, duration)
    }

    private fun children(parent: Element, tag: String): List<Element> {
        val nodes = parent.getElementsByTagName(tag)
        // getElementsByTagName searches all descendants, so this keeps only direct children,
        // leaving out Role elements inside a Representation.
        return (0 until nodes.length).map { nodes.item(it) as Element }.filter { it.parentNode == parent }
    }

    /** An xs:duration such as PT1H35M or PT5700.5S, in seconds. */
    private fun isoSeconds(value: String): Double {
        // Only days, hours, minutes and seconds are read: xs:duration years or months (P1Y) or a
        // leading minus fail and give 0.0; "PT1H35M" gives 5700.0.
        val m = Regex("""P(?:(\d+)D)?(?:T(?:(\d+)H)?(?:(\d+)M)?(?:([\d.]+)S)?)?""").matchEntire(value.trim()) ?: return 0.0
        val (d, h, min, s) = m.destructured
        return (d.toDoubleOrNull() ?: 0.0) * 86400 + (h.toDoubleOrNull() ?: 0.0) * 3600 + (min.toDoubleOrNull() ?: 0.0) * 60 + (s.toDoubleOrNull() ?: 0.0)
    }
}
