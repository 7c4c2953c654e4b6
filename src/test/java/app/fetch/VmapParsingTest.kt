/*
 * Parses VMAP both from the stub backend's ad endpoint, fetched over a real connection, and from
 * inline strings. parseXml turns the text into an element tree and throws XmlParseException on
 * blank or malformed input. parseVmap turns that tree into a Vmap wrapped in Success, or returns a
 * Failure carrying an ErrorCode. Only the test that fetches starts the backend, and the @After
 * hook stops it after every test.
 */
package app.fetch

import android.app.Application
import billing.attributeValue
import billing.childrenByTag
import errors.ErrorCode
import exceptions.XmlParseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Failure
import outcome.Success
import stub.backend.BackendServer
import vmap.Vmap

/**
 * VMAP parsing (VmapUtils.parseXml + parseVmap, AdBreakParser): the ad server's VMAP becomes its
 * breaks with their offsets, ad tag URIs, inline VAST and break tracking; a document that is not a
 * VMAP or lacks its version fails with the VMAP error codes; an empty or broken document throws.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VmapParsingTest {
    private val backend = BackendServer()

    @After
    fun stop() = backend.stop()

    @Test
    fun theAdServersVmapParsesIntoItsBreaks() {
        // Port 0 lets the system pick a free port; baseUrl then carries the port chosen.
        backend.start(0)
        val connection = VmapUtils.openGetConnection(backend.baseUrl + "ads/vmap?content=m1").connection
        // The whole body is read as UTF-8 before any parsing.
        val xml = connection.inputStream.readBytes().toString(Charsets.UTF_8)
        // The cast to Success throws if parsing failed, which fails the test.
        val vmap = (VmapUtils.parseVmap(VmapUtils.parseXml(xml)) as Success<Vmap>).value

        // The version is held as a number; a delta of 0.0 asks for an exact match.
        assertEquals(1.0, vmap.version, 0.0)
        // Offsets stay as the strings the document gives: "start", a clock time, "end".
        assertEquals(listOf("start", "00:10:00.000", "end"), vmap.adBreaks.map { it.timeOffset })
        assertEquals(listOf("preroll", "midroll-1", "postroll"), vmap.adBreaks.map { it.breakId })
        // Destructuring takes the first three breaks; the list checks above already pin them to
        // exactly three.
        val (pre, mid, post) = vmap.adBreaks
        assertEquals(backend.baseUrl + "ads/vast?pod=1&content=m1", pre.adTagUri)
        // Tracking events are keyed by event name, each with its list of URLs.
        assertEquals(setOf("breakStart", "breakEnd"), pre.trackingEvents.keys)
        assertEquals(listOf(backend.baseUrl + "ads/track/preroll/breakStart?content=m1"), pre.trackingEvents["breakStart"])
        assertNull(pre.vastAdData)
        // the mid-roll carries its VAST inline: a linear ad of 15 s that may be skipped after 5 s
        assertNull(mid.adTagUri)
        val vast = mid.vastAdData!!
        assertEquals("VAST", vast.name)
        // Each single() needs exactly one element at that level, so an extra ad or creative fails
        // the test.
        val linear = vast.childrenByTag("Ad").single().childrenByTag("InLine").single()
            .childrenByTag("Creatives").single().childrenByTag("Creative").single().childrenByTag("Linear").single()
        assertEquals("00:00:05", attributeValue(linear, "skipoffset"))
        assertEquals("00:00:15", linear.childrenByTag("Duration").single().content)
        assertEquals(backend.baseUrl + "ads/vast?pod=2&content=m1", post.adTagUri)
    }

    @Test
    fun aDocumentThatIsNoVmapOrHasNoVersionFails() {
        val vast = VmapUtils.parseXml("<VAST version=\"4.0\"><Ad id=\"a\"/></VAST>")
        // A root that is not VMAP is a schema error; a VMAP root lacking its version is a parsing
        // error.
        assertEquals(Failure(ErrorCode.VmapSchemaError), VmapUtils.parseVmap(vast))
        val noVersion = VmapUtils.parseXml("<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\"/>")
        assertEquals(Failure(ErrorCode.VmapParsingError), VmapUtils.parseVmap(noVersion))
        // a break without its required breakType is a parsing error, not a break with a gap
        val noType = VmapUtils.parseXml("<vmap:VMAP version=\"1.0\"><vmap:AdBreak timeOffset=\"start\"/></vmap:VMAP>")
        assertEquals(Failure(ErrorCode.VmapParsingError), VmapUtils.parseVmap(noType))
    }

    @Test(expected = XmlParseException::class)
    fun anEmptyDocumentThrows() {
        // Whitespace only counts as empty and throws rather than returning a Failure.
        VmapUtils.parseXml("  ")
    }

    @Test(expected = XmlParseException::class)
    fun aBrokenDocumentThrows() {
        VmapUtils.parseXml("<vmap:VMAP version=\"1.0\"><vmap:AdBreak>")
    }
}
