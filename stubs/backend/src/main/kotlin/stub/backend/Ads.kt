// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: the ad server (VAST/VMAP answers and their tracking beacons).
package stub.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject

/**
 * The ad server the configuration's VAST tag (config.ads.googleImaCustomVast) points at.
 * - GET ads/vast: a VAST 4.0 answer with a pod of `pod` linear ads (default 1, 0 = no ad) from the
 *   inventory below; every beacon URL carries the request's `content` id, so a beacon tells which
 *   content's ad break it belongs to.
 * - GET ads/wrapper: a VAST Wrapper pointing at ads/vast with its own impression and tracking.
 * - GET ads/vmap: a VMAP with a pre-roll (AdTagURI to ads/vast), a mid-roll (VAST inline) and a post-roll.
 * - GET ads/track/{ad}/{event}: a tracking beacon (impression, start, quartiles, complete, pause...): recorded.
 * - GET ads/log: what was asked of the ad server so far: {requests:[{path, query}], beacons:[{ad, event, query}]}.
 */
class Ads(private val store: Store) {
    /** One linear creative of the inventory. */
    private class Creative(val id: String, val title: String, val seconds: Int, val skipAfter: Int?)

    private val inventory = listOf(
        Creative("ad1", "Stub TV promo", 10, null),
        Creative("ad2", "Stub TV premium", 15, 5),
        Creative("ad3", "Stub TV live", 20, 5),
    )
    private val requests = ArrayList<Pair<String, Map<String, String>>>()
    private val beacons = ArrayList<Triple<String, String, Map<String, String>>>()

    fun register(r: Router) {
        r.get("ads/vast", Access.PUBLIC, ::vast)
        r.get("ads/wrapper", Access.PUBLIC, ::wrapper)
        r.get("ads/vmap", Access.PUBLIC, ::vmap)
        r.get("ads/track/{ad}/{event}", Access.PUBLIC, ::track)
        r.get("ads/log", Access.PUBLIC, ::log)
        /**
         * Every MediaFile URL that inline() writes into the VAST answers points under ads/media,
         * yet this stub answers 404 there, whereas a VAST MediaFile is meant to resolve to the
         * creative's playable video file, so a player that reaches the media step fails to load
         * the ad.
         */
        r.get("ads/media/**", Access.PUBLIC) { throw HttpError(404, "NOT_FOUND", "the stub serves no ad media") }
    }

    private fun vast(call: Call): Reply {
        requests += call.path to call.query
        val pod = (call.query["pod"]?.toIntOrNull() ?: 1).coerceIn(0, inventory.size)
        val content = call.query["content"].orEmpty()
        val ads = inventory.take(pod).mapIndexed { i, c -> inline(call.baseUrl, c, i + 1, content, pod > 1) }
        return xml("""<VAST version="4.0">${ads.joinToString("")}</VAST>""")
    }

    private fun wrapper(call: Call): Reply {
        requests += call.path to call.query
        val content = call.query["content"].orEmpty()
        val q = "pod=${call.query["pod"] ?: "1"}&content=${enc(content)}"
        val t = tracking(call.baseUrl, "wrapper", content)
        return xml("""<VAST version="4.0"><Ad id="wrapper"><Wrapper followAdditionalWrappers="true" allowMultipleAds="true">
<AdSystem>stub-ads</AdSystem><Impression><![CDATA[${t("impression")}]]></Impression>
<VASTAdTagURI><![CDATA[${call.baseUrl}ads/vast?$q]]></VASTAdTagURI>
<Creatives><Creative><Linear><TrackingEvents>${QUARTILES.joinToString("") { """<Tracking event="$it"><![CDATA[${t(it)}]]></Tracking>""" }}</TrackingEvents></Linear></Creative></Creatives>
</Wrapper></Ad></VAST>""")
    }

    private fun vmap(call: Call): Reply {
        requests += call.path to call.query
        val content = call.query["content"].orEmpty()
        val base = call.baseUrl
        val inline = inline(base, inventory[1], null, content, false)
        return xml("""<vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
<vmap:AdBreak timeOffset="start" breakType="linear" breakId="preroll">
<vmap:AdSource id="preroll-ad" allowMultipleAds="true" followRedirects="true"><vmap:AdTagURI templateType="vast4"><![CDATA[${base}ads/vast?pod=1&content=${enc(content)}]]></vmap:AdTagURI></vmap:AdSource>
<vmap:TrackingEvents><vmap:Tracking event="breakStart"><![CDATA[${base}ads/track/preroll/breakStart?content=${enc(content)}]]></vmap:Tracking><vmap:Tracking event="breakEnd"><![CDATA[${base}ads/track/preroll/breakEnd?content=${enc(content)}]]></vmap:Tracking></vmap:TrackingEvents>
</vmap:AdBreak>
<vmap:AdBreak timeOffset="00:10:00.000" breakType="linear" breakId="midroll-1">
<vmap:AdSource id="midroll-1-ad" allowMultipleAds="false" followRedirects="true"><vmap:VASTAdData><VAST version="4.0">$inline</VAST></vmap:VASTAdData></vmap:AdSource>
</vmap:AdBreak>
<vmap:AdBreak timeOffset="end" breakType="linear" breakId="postroll">
<vmap:AdSource id="postroll-ad" allowMultipleAds="true" followRedirects="true"><vmap:AdTagURI templateType="vast4"><![CDATA[${base}ads/vast?pod=2&content=${enc(content)}]]></vmap:AdTagURI></vmap:AdSource>
</vmap:AdBreak>
</vmap:VMAP>""")
    }

    private fun track(call: Call): Reply {
        val ad = call.params.getValue("ad")
        val event = call.params.getValue("event")
        beacons += Triple(ad, event, call.query)
        println("[stub-backend] ad beacon $ad $event ${call.query}")
        return Reply(204, ByteArray(0), "image/gif")
    }

    private fun log(call: Call): Reply = Reply.json(buildJsonObject {
        putJsonArray("requests") {
            requests.forEach { (p, q) -> addJsonObject { put("path", p); put("query", strings(q)) } }
        }
        putJsonArray("beacons") {
            beacons.forEach { (ad, e, q) -> addJsonObject { put("ad", ad); put("event", e); put("query", strings(q)) } }
        }
    })

    /** One InLine ad; [sequence] numbers it within a pod. */
    private fun inline(base: String, c: Creative, sequence: Int?, content: String, pod: Boolean): String {
        val t = tracking(base, c.id, content)
        val seq = if (sequence != null && pod) """ sequence="$sequence"""" else ""
        val skip = c.skipAfter?.let { """ skipoffset="${time(it)}"""" } ?: ""
        val events = QUARTILES + listOf("pause", "resume", "mute", "unmute") + (if (c.skipAfter != null) listOf("skip") else emptyList())
        return """<Ad id="${c.id}"$seq><InLine><AdSystem version="1.0">stub-ads</AdSystem><AdTitle>${c.title}</AdTitle>
<Impression id="${c.id}-imp"><![CDATA[${t("impression")}]]></Impression>
<Error><![CDATA[${t("error")}&code=[ERRORCODE]]]></Error>
<Creatives><Creative id="${c.id}-creative" adId="${c.id}"><UniversalAdId idRegistry="stub-ads">${c.id}</UniversalAdId>
<Linear$skip><Duration>${time(c.seconds)}</Duration>
<TrackingEvents>${events.joinToString("") { """<Tracking event="$it"><![CDATA[${t(it)}]]></Tracking>""" }}</TrackingEvents>
<VideoClicks><ClickThrough><![CDATA[${base}ads/click/${c.id}]]></ClickThrough><ClickTracking><![CDATA[${t("click")}]]></ClickTracking></VideoClicks>
<MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="1280" height="720" bitrate="1500"><![CDATA[${base}ads/media/${c.id}.mp4]]></MediaFile></MediaFiles>
</Linear></Creative></Creatives></InLine></Ad>"""
    }

    private fun tracking(base: String, ad: String, content: String): (String) -> String =
        { event -> "${base}ads/track/$ad/$event?content=${enc(content)}" }

    private fun xml(body: String) = Reply.text("""<?xml version="1.0" encoding="UTF-8"?>
$body
""", "application/xml; charset=utf-8")

    private fun strings(m: Map<String, String>) = JsonObject(m.mapValues { JsonPrimitive(it.value) })

    private fun enc(s: String) = java.net.URLEncoder.encode(s, Charsets.UTF_8)

    private fun time(seconds: Int) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    companion object {
        private val QUARTILES = listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
    }
}
