// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: configuration, dictionary, CMS layouts, assets (filters, paging),
// the guide's programs, search and recommendations, the image resizer and the stream prefix (manifests).
package stub.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class Catalog(private val store: Store) {
    private val seed = store.seed

    fun register(r: Router) {
        r.get("mika/api/configurations", Access.PUBLIC, ::configuration)
        r.get("mika/api/dictionaries", Access.PUBLIC, ::dictionary)
        r.get("mika/api/layouts/{id}", Access.OPTIONAL_USER, ::layout)
        r.get("mika/api/assets", Access.OPTIONAL_USER, ::assets)
        r.post("search", Access.OPTIONAL_USER, ::search)
        r.get("img/**", Access.PUBLIC, ::image)
        r.get("stream/**", Access.PUBLIC, ::stream)
    }

    /** MikaConfigurationResponse from the seed, with "{base}" replaced by this server's base URL. */
    private fun configuration(call: Call): Reply = Reply.json(withBase(seed.config, call.baseUrl))

    private fun withBase(e: JsonElement, base: String): JsonElement = when (e) {
        is JsonObject -> JsonObject(e.mapValues { withBase(it.value, base) })
        is JsonArray -> JsonArray(e.map { withBase(it, base) })
        is JsonPrimitive -> if (e.isString && e.content.contains("{base}")) JsonPrimitive(e.content.replace("{base}", base)) else e
        else -> e
    }

    /** Map<String,String> for the locale, else the configuration's default locale. */
    private fun dictionary(call: Call): Reply {
        val locale = call.query["locale"].orEmpty()
        val dict = seed.dictionaries[locale] ?: seed.dictionaries[seed.config.s("defaultLocale")]
            ?: throw HttpError(404, "DICTIONARY_NOT_FOUND", "no dictionary for $locale")
        return Reply.json(JsonObject(dict.mapValues { JsonPrimitive(it.value) }))
    }

    /** Page2: the layout with its menu pages (one level deep) and containers. */
    private fun layout(call: Call): Reply {
        val id = call.params.getValue("id")
        val locale = call.query["locale"].orEmpty()
        val l = seed.layouts.firstOrNull { it.id == id } ?: throw HttpError(404, "LAYOUT_NOT_FOUND", "unknown layout $id")
        return Reply.json(page(l, locale, call.user, depth = 0))
    }

    private fun page(l: Layout, locale: String, user: User?, depth: Int): JsonObject = buildJsonObject {
        val tr = l.translations[locale].orEmpty()
        put("id", l.id)
        put("title", tr["title"] ?: l.title)
        put("contentText", tr["contentText"] ?: l.contentText)
        put("template", l.template)
        putJsonArray("menuItems") {
            if (depth == 0) l.menu.forEach { m ->
                val target = seed.layouts.firstOrNull { it.id == m.pageId } ?: return@forEach
                addJsonObject {
                    put("title", tr["menu." + m.pageId] ?: m.title)
                    put("icon", m.icon)
                    put("page", page(target, locale, user, depth + 1))
                    put("hiddenWhenUserAuthenticated", m.hiddenWhenUserAuthenticated)
                    put("requireAuthentication", m.requireAuthentication)
                }
            }
        }
        putJsonArray("containerList") {
            l.containers.forEach { c ->
                addJsonObject {
                    put("title", tr["container." + c.title] ?: c.title)
                    put("template", c.template)
                    put("isViewAll", c.isViewAll)
                    putJsonArray("items") {
                        c.assetIds.mapNotNull { store.asset(it) }.filter { visible(it, user) }.forEach { a0 ->
                            val a = localize(a0, locale)
                            addJsonObject {
                                put("id", a.s("contentId"))
                                put("title", a.s("name"))
                                put("imageUrl", a.s("imagePortrait"))
                                put("type", when (a.s("assetTypeInternal").lowercase()) {
                                    "container" -> "SHOW"; "season" -> "SEASON"; "episode" -> "EPISODE"; else -> "MOVIE"
                                })
                            }
                        }
                    }
                    put("query", c.playlistId)
                    put("recommendationId", c.recommendationId)
                    put("isLiveContent", c.isLiveContent)
                }
            }
        }
        put("colorsMap", JsonObject(l.colorsMap.mapValues { JsonPrimitive(it.value) }))
    }

    /** Safe mode on: only family-safe assets. */
    private fun visible(a: JsonObject, user: User?) = user?.safeMode != true || a.b("familySafe")

    /**
     * MikaAssetsResponse {data, meta.pagination}. Filters: filters[field][$eq|$ne|$containsi]=v for any field,
     * filters[playlists][playlistId][$eq]=p; paging: pagination[page]+[pageSize] or [start]+[limit]; sort=field:asc|desc.
     */
    private fun assets(call: Call): Reply {
        val locale = call.query["locale"].orEmpty()
        var list = (seed.assets + programs()).filter { visible(it, call.user) }
        val filterKey = Regex("""^filters((?:\[[^\]]+])+)$""")
        for ((k, v) in call.query) {
            val m = filterKey.matchEntire(k) ?: continue
            val segs = Regex("""\[([^\]]+)]""").findAll(m.groupValues[1]).map { it.groupValues[1] }.toList()
            val op = segs.last()
            val path = segs.dropLast(1)
            list = list.filter { a ->
                val values: List<String> = if (path == listOf("playlists", "playlistId")) {
                    (a["playlists"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
                } else listOf(a.s(path.joinToString(".")))
                when (op) {
                    "\$eq" -> v in values
                    "\$ne" -> v !in values
                    "\$containsi", "\$contains" -> values.any { it.contains(v, ignoreCase = true) }
                    "\$gte" -> values.any { it >= v }
                    "\$lt" -> values.any { it < v }
                    else -> throw HttpError(400, "BAD_REQUEST", "unsupported filter operator $op")
                }
            }
            // a playlist keeps its own order: the order of the seed
        }
        call.query["sort"]?.let { s ->
            val (field, dir) = s.split(":").let { it[0] to it.getOrElse(1) { "asc" } }
            list = list.sortedWith(compareBy<JsonObject> { it.i(field) }.thenBy { it.s(field) })
            if (dir.equals("desc", true)) list = list.reversed()
        } ?: run {
            if (list.isNotEmpty() && list.all { it.s("assetTypeInternal") in setOf("season", "episode") })
                list = list.sortedWith(compareBy({ it.i("seasonNumber") }, { it.i("episodeNumber") }))
        }
        val total = list.size
        val q = call.query
        val start: Int; val limit: Int; val page: Int; val pageSize: Int
        if (q["pagination[start]"] != null || q["pagination[limit]"] != null) {
            start = q["pagination[start]"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            limit = q["pagination[limit]"]?.toIntOrNull()?.takeIf { it > 0 } ?: 25
            pageSize = limit; page = start / limit + 1
        } else {
            page = q["pagination[page]"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            pageSize = q["pagination[pageSize]"]?.toIntOrNull()?.takeIf { it > 0 } ?: 25
            start = (page - 1) * pageSize; limit = pageSize
        }
        val slice = list.drop(start).take(limit).map { localize(it, locale) }
        return Reply.json(buildJsonObject {
            put("data", JsonArray(slice))
            putJsonObject("meta") {
                putJsonObject("pagination") {
                    put("page", page); put("pageSize", pageSize)
                    put("pageCount", (total + pageSize - 1) / pageSize)
                    put("total", total); put("start", start); put("limit", limit)
                }
            }
        })
    }

    /**
     * The guide: each live channel's daily "schedule" (start HH:mm in UTC, minutes) as program assets
     * (assetTypeInternal "program", channelId, startTime/endTime ISO date-times in UTC) for yesterday
     * to a week ahead; their ids are channel-program-yyyyMMdd.
     */
    private fun programs(): List<JsonObject> {
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
        return seed.assets.filter { it["schedule"] is JsonArray }.flatMap { channel ->
            (-1L..7L).map { today.plusDays(it) }.flatMap { day ->
                (channel["schedule"] as JsonArray).map { e ->
                    val slot = e as JsonObject
                    val start = day.atTime(java.time.LocalTime.parse(slot.s("start")))
                    val end = start.plusMinutes(slot.i("minutes").toLong())
                    JsonObject(channel - "schedule" - "playlists" - "translations" + mapOf(
                        "contentId" to JsonPrimitive("${channel.s("contentId")}-${slot.s("id")}-${day.toString().replace("-", "")}"),
                        "name" to JsonPrimitive(slot.s("name")),
                        "description" to JsonPrimitive(slot.s("description")),
                        "assetTypeInternal" to JsonPrimitive("program"),
                        "assetTypeExternal" to JsonPrimitive("program"),
                        "channelId" to JsonPrimitive(channel.s("contentId")),
                        "startTime" to JsonPrimitive(start.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME)),
                        "endTime" to JsonPrimitive(end.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME)),
                        "duration" to JsonPrimitive(slot.i("minutes")),
                    ))
                }
            }
        }
    }

    /**
     * The search/recommendation endpoint named in the configuration. Body {resource, appKey, params}:
     * search (params.patterns), contentSimilarity (params.contentId), ConfiguredLane (params.id = playlist id).
     */
    private fun search(call: Call): Reply {
        val appKey = (seed.config["search"] as? JsonObject)?.s("appKey").orEmpty()
        if (call.field("appKey") != appKey) throw HttpError(401, "INVALID_APP_KEY", "wrong appKey")
        val params = call.body["params"] as? JsonObject ?: JsonObject(emptyMap())
        val language = params.s("language")
        val pool = seed.assets.filter { visible(it, call.user) && it.s("assetTypeInternal") !in setOf("season", "episode") }
        val found: List<JsonObject> = when (call.field("resource")) {
            "search" -> {
                val terms = params.s("patterns").lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
                if (terms.isEmpty()) emptyList() else pool.filter { a0 ->
                    val a = localize(a0, language)
                    val text = listOf("name", "description", "actors", "directors", "genre").joinToString(" ") { a.s(it) }.lowercase()
                    terms.all { text.contains(it) }
                }
            }
            "contentSimilarity" -> {
                val base = store.asset(params.s("contentId")) ?: throw HttpError(404, "ASSET_NOT_FOUND", "unknown content")
                val g = genres(base).toSet()
                pool.filter { it.s("contentId") != base.s("contentId") }
                    .map { it to genres(it).count { x -> x in g } }.filter { it.second > 0 }
                    .sortedByDescending { it.second }.map { it.first }
            }
            "ConfiguredLane" -> pool.filter { a ->
                (a["playlists"] as? JsonArray)?.any { it.jsonPrimitive.content == params.s("id") } == true
            }
            else -> throw HttpError(400, "BAD_REQUEST", "unknown resource")
        }
        return Reply.json(buildJsonObject {
            putJsonArray("result") {
                found.forEachIndexed { i, a0 ->
                    val a = localize(a0, language)
                    addJsonObject {
                        put("contentId", a.s("contentId"))
                        put("contentType", a.s("assetTypeInternal"))
                        put("rank", i + 1)
                        put("genres", JsonArray(genres(a).map { JsonPrimitive(it) }))
                        put("imagebanner", a.s("imageBanner"))
                        put("imagelandscape", a.s("imageLandscape"))
                        put("imageportrait", a.s("imagePortrait"))
                        put("title", a.s("name"))
                        put("contenttypeexternal", a.s("assetTypeExternal").replaceFirstChar { it.uppercase() })
                        put("is_premium", a.i("requiredPackage") > 0)
                        put("is_family_safe", a.b("familySafe"))
                        put("required_package", a.i("requiredPackage"))
                        put("required_consent_code", str(a.s("requiredConsentCode").ifEmpty { null }))
                    }
                }
            }
            put("statusCode", 200)
        })
    }

    private fun genres(a: JsonObject) = a.s("genre").split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /** Image resizer: img/{transforms}/{name} or img/{name}; draws a PNG of the asked size (w_N, h_N). */
    private fun image(call: Call): Reply {
        val path = call.params.getValue("**")
        if (path.isEmpty()) throw HttpError(404, "NOT_FOUND")
        val first = path.substringBefore('/')
        val dims = Regex("""([wh])_(\d+)""").findAll(first).associate { it.groupValues[1] to it.groupValues[2].toInt() }
        val w = (dims["w"] ?: dims["h"]?.let { it * 2 / 3 } ?: 200).coerceIn(1, 2000)
        val h = (dims["h"] ?: w * 3 / 2).coerceIn(1, 2000)
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(path.substringAfterLast('/').hashCode() or 0x404040)
        g.fillRect(0, 0, w, h)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Reply(200, out.toByteArray(), "image/png")
    }

    /**
     * Stream prefix (cdn.url): stream/{contentId}/(name).mpd or .m3u8 answers a manifest for a known asset.
     * The MPD and the HLS master (master.m3u8) offer three video qualities, Arabic and English audio and
     * Arabic and English subtitles; any other .m3u8 (index.m3u8: segment{i}.ts) is a media playlist of
     * 10 s segments; .ts a segment (MPEG-TS packets), .vtt a subtitle file.
     */
    private fun stream(call: Call): Reply {
        val path = call.params.getValue("**")
        val id = path.substringBefore('/')
        val asset = store.asset(id) ?: throw HttpError(404, "NOT_FOUND", "no stream for $id")
        // a URL handed out by svod/roya carries a playback token: it must be live and for this content
        call.query["token"]?.let { t ->
            if (store.token(t, TokenKind.PLAYBACK)?.subject != id) throw HttpError(403, "INVALID_PLAYBACK_TOKEN", "bad or expired token")
        }
        val secs = (asset.i("duration").takeIf { it > 0 } ?: 1) * 60
        val live = asset.s("assetTypeInternal") == "live"
        val videos = listOf(Triple(854, 480, 1_200_000), Triple(1280, 720, 2_500_000), Triple(1920, 1080, 5_000_000))
        val languages = listOf("ar" to "العربية", "en" to "English")
        val name = path.substringAfterLast('/')
        return when {
            // The SegmentTemplate written below names $RepresentationID$/init.mp4 and
            // $RepresentationID$/$Number$.m4s, which fall through to the final 404 branch of this
            // method, whereas a DASH server offering this MPD serves those initialization and
            // media segments; only the subtitles_{lang}.vtt BaseURLs are answered.
            path.endsWith(".mpd") -> Reply.text(buildString {
                append("""<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT${secs}S" minBufferTime="PT2S" profiles="urn:mpeg:dash:profile:isoff-live:2011">
  <Period id="$id">
    <AdaptationSet id="video" contentType="video" mimeType="video/mp4" segmentAlignment="true">
      <SegmentTemplate timescale="1" duration="10" media="${'$'}RepresentationID${'$'}/${'$'}Number${'$'}.m4s" initialization="${'$'}RepresentationID${'$'}/init.mp4"/>
""")
                videos.forEach { (w, h, bw) -> append("""      <Representation id="video_$h" bandwidth="$bw" width="$w" height="$h" codecs="avc1.640028" frameRate="25"/>""" + "\n") }
                append("    </AdaptationSet>\n")
                languages.forEachIndexed { i, (lang, label) ->
                    append("""    <AdaptationSet id="audio_$lang" contentType="audio" mimeType="audio/mp4" lang="$lang"><Label>$label</Label>""" + "\n")
                    if (i == 0) append("""      <Role schemeIdUri="urn:mpeg:dash:role:2011" value="main"/>""" + "\n")
                    append("""      <SegmentTemplate timescale="1" duration="10" media="${'$'}RepresentationID${'$'}/${'$'}Number${'$'}.m4s" initialization="${'$'}RepresentationID${'$'}/init.mp4"/>""" + "\n")
                    append("""      <Representation id="audio_$lang" bandwidth="128000" codecs="mp4a.40.2" audioSamplingRate="48000"/>""" + "\n    </AdaptationSet>\n")
                }
                languages.forEach { (lang, label) ->
                    append("""    <AdaptationSet id="text_$lang" contentType="text" mimeType="text/vtt" lang="$lang"><Label>$label</Label>""" + "\n")
                    append("""      <Representation id="text_$lang" bandwidth="256"><BaseURL>subtitles_$lang.vtt</BaseURL></Representation>""" + "\n    </AdaptationSet>\n")
                }
                append("  </Period>\n</MPD>\n")
            }, "application/dash+xml")
            name == "master.m3u8" -> Reply.text(buildString {
                append("#EXTM3U\n#EXT-X-VERSION:4\n")
                languages.forEachIndexed { i, (lang, label) ->
                    val default = if (i == 0) "YES" else "NO"
                    append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"$label\",LANGUAGE=\"$lang\",DEFAULT=$default,AUTOSELECT=YES,URI=\"audio_$lang.m3u8\"\n")
                }
                languages.forEach { (lang, label) ->
                    append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"$label\",LANGUAGE=\"$lang\",DEFAULT=NO,AUTOSELECT=YES,URI=\"subtitles_$lang.m3u8\"\n")
                }
                videos.forEach { (w, h, bw) ->
                    append("#EXT-X-STREAM-INF:BANDWIDTH=$bw,RESOLUTION=${w}x$h,CODECS=\"avc1.640028,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\"\nvideo_$h.m3u8\n")
                }
            }, "application/vnd.apple.mpegurl")
            path.endsWith(".m3u8") -> Reply.text(buildString {
                val ext = if (name.startsWith("subtitles_")) "vtt" else "ts"
                val prefix = if (name == "index.m3u8") "segment" else name.substringBefore('.') + "_"
                append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n")
                for (i in 0 until (secs + 9) / 10) append("#EXTINF:10.0,\n$prefix$i.$ext\n")
                // A live asset gets no EXT-X-ENDLIST, so an HLS client treats the playlist as live
                // and reloads it, but this stub answers the same fixed list from media sequence 0
                // on every reload rather than moving the window forward as a live HLS playlist
                // does.
                if (!live) append("#EXT-X-ENDLIST\n")
            }, "application/vnd.apple.mpegurl")
            path.endsWith(".ts") -> Reply(200, ByteArray(188 * 16) { (if (it % 188 == 0) 0x47 else it and 0xff).toByte() }, "video/mp2t")
            path.endsWith(".vtt") -> Reply.text("WEBVTT\n\n00:00:01.000 --> 00:00:04.000\n${asset.s("name")}\n", "text/vtt")
            else -> throw HttpError(404, "NOT_FOUND", "the stub serves manifests and subtitles only")
        }
    }

    companion object {
        /** The asset in the locale: its translations[locale] fields override, helper keys are removed. */
        fun localize(a: JsonObject, locale: String): JsonObject {
            val tr = (a["translations"] as? JsonObject)?.get(locale) as? JsonObject
            return JsonObject(a.filterKeys { it != "translations" && it != "playlists" } + (tr ?: emptyMap()))
        }
    }
}

