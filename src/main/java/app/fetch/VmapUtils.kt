/*
 * Turns XML text into an element tree and that tree into a Vmap, reporting Vmap problems as error
 * codes instead of throwing. parseXml produces the tree that parseVmap reads. The object also
 * holds separate helpers for map-to-JSON conversion, piecewise-linear interpolation, level-based
 * logging and opening GET connections.
 */
package app.fetch

import android.util.Log
import billing.attributeValue
import billing.childrenByTag
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import connection.ConnectionResult
import dom.getNonBlankChildNodes
import errors.ErrorCode
import exceptions.XmlParseException
import extension.Extension
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Date
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.abs
import kotlin.math.sign
import logging.LogSettings
import org.json.JSONObject
import org.w3c.dom.Node
import org.xml.sax.InputSource
import outcome.Failure
import outcome.Outcome
import outcome.Success
import vmap.AdBreakParser
import vmap.Vmap
import xml.XmlAttribute
import xml.XmlElement

/** Parses and produces a [Vmap] from an XML document. */
internal object VmapUtils {
    /**
     * Parses an XML document represented by an [xml.XmlElement] and produces a
     * [Vmap].
     *
     * @param xmlTree XML document in tree form
     * @return Parsed vmap or error status
     */
    fun parseVmap(xmlTree: XmlElement): Outcome<Vmap, ErrorCode> {

        // Any exception inside, such as a non-numeric version or a failing ad-break parse, becomes
        // VmapParsingError. The early return for a wrong root name leaves the function directly
        // with VmapSchemaError.
        return runCatching {
            if (xmlTree.name != "vmap:VMAP")
                return Failure(ErrorCode.VmapSchemaError)

            // For version="1.0" this yields 1.0, while a value such as "v1" throws and ends in the
            // getOrElse branch.
            val version = attributeValue(
                element = xmlTree,
                attribute = "version"
            ).toDouble()

            val adBreaks = xmlTree.childrenByTag(
                tag = "vmap:AdBreak"
            ).map { AdBreakParser.parse(it) }

            val extension = xmlTree.childrenByTag(
                tag = "vmap:Extensions"
            ).map { Extension(it.content) }

            Success(Vmap(version, adBreaks, extension))

        }.getOrElse {

            Failure(ErrorCode.VmapParsingError)
        }
    }

    fun parseXml(xml: String): XmlElement {

        if (xml.isBlank()) {

            throw XmlParseException("Xml document is empty")
        }

        val parser = DocumentBuilderFactory.newInstance()
        parser.isIgnoringComments = true
        val builder = parser.newDocumentBuilder()

        // The parsed document's first child is converted, so the tree starts at that node rather
        // than at the document itself.
        return runCatching {

            builder.parse(InputSource(StringReader(xml)))

        }.onFailure {
            // Parser errors are rethrown as XmlParseException with the original message, so
            // callers handle a single exception type.
            throw XmlParseException(
                it.message
            )

        }.getOrThrow()

            .firstChild
            .toXmlTree()
    }

    /**
     * Builds the tree recursively. Attributes are copied into a set, and a node whose first
     * non-blank child is text or CDATA becomes a leaf holding its trimmed text.
     */
    private fun Node.toXmlTree(): XmlElement {
        val name = this.nodeName

        val attributes = when {
            !hasAttributes() -> {
                emptySet()
            }

            else -> {
                val set = mutableSetOf<XmlAttribute>()
                for (index in 0 until attributes.length) {
                    val attr = attributes.item(index)
                    set.add(XmlAttribute(attr.nodeName, attr.nodeValue))
                }

                set
            }
        }

        val firstChild = this.nonBlankChildNodes.firstOrNull()

        val content = when (firstChild?.nodeType) {

            Node.TEXT_NODE,
            Node.CDATA_SECTION_NODE -> {
                // textContent gathers the text of all descendants, not only the text of the first
                // child.
                textContent.trim()
            }

            else -> {
                ""
            }
        }

        val children = arrayListOf<XmlElement>()

        // Children are collected only when there is no text content, so a node that mixes text and
        // elements keeps only the text.
        if (content == "") for (child in nonBlankChildNodes) {

            children.add(child.toXmlTree())
        }

        return XmlElement(
            name = name,
            attributes = attributes,
            content = content,
            children = children
        )
    }

    private val Node.nonBlankChildNodes: ArrayList<Node>
        get() = getNonBlankChildNodes()

    fun Map<*, *>?.toJson(): String? {

        if (null == this) {
            return null
        }

        return JSONObject(this).toString()
    }

    /**
     * Looks up the absolute value piecewise-linearly and then reapplies the input's sign. time
     * must be sorted ascending for binarySearch, and value must be at least as long as time.
     * Example: time [1,2], value [10,20] and input -1.5 give binarySearch -2, afterIndex 1,
     * fraction 0.5 and result -15.
     */
    fun Float.interpolate(time: FloatArray, value: FloatArray): Float {

        val abs = abs(this)
        val signum = sign(this)

        val index = time.binarySearch(abs)

        return when {

            index >= 0 -> {

                value[index] * signum
            }

            else -> {

                // For a miss, binarySearch returns -(insertion point)-1, so afterIndex is the
                // insertion point, which is the index of the first time greater than abs.
                val timeIndex = -index

                val afterIndex = timeIndex - 1

                // Past the last point, the curve continues as a line through the origin and that
                // last point. Here this already carries the sign.
                if (afterIndex >= time.size) {

                    val another = time.last()
                    val afterValue = value[time.size - 1]

                    when {

                        (another != 0f) -> afterValue / another * this
                        else -> 0f
                    }
                } else {

                    val beforeIndex = afterIndex - 1

                    val before: Float
                    val beforeValue: Float

                    val other: Float
                    val afterValue: Float


                    // Below the first point, the segment starts at (0, 0).
                    if (beforeIndex == -1) {

                        before = 0f
                        beforeValue = 0f
                        other = time[0]
                        afterValue = value[0]

                    } else {

                        before = time[beforeIndex]
                        other = time[afterIndex]
                        beforeValue = value[beforeIndex]
                        afterValue = value[afterIndex]
                    }

                    val otherBefore = when {

                        before != other ->

                            (abs - before) / (other - before)

                        else -> 0f
                    }

                    val unBounded = otherBefore.coerceIn(0f, 1f)

                    val interpolated = beforeValue + (afterValue - beforeValue) * unBounded

                    interpolated * signum
                }
            }
        }
    }

    //Logger helper
    fun logError(message: String) {
        log(2, message)
    }

    fun logDebug(message: String) {
        log(5, message)
    }

    fun logNotice(message: String) {
        log(4, message)
    }

    fun logWarning(message: String) {
        log(3, message)
    }

    // Levels: 1 silent, 2 error, 3 warning, 4 notice, 5 debug, 6 verbose
    fun log(level: Int, message: String) {

        // Every configured writer buffer receives every message regardless of level. Each buffer
        // is locked while a timestamped line, formatted with that buffer's own formatter, is
        // appended.
        LogSettings.writers?.forEach { buffer ->
            synchronized(buffer) {
                val levelName = when (level) {
                    1 -> "SILENT"
                    2 -> "ERROR"
                    3 -> "WARNING"
                    4 -> "NOTICE"
                    5 -> "DEBUG"
                    6 -> "VERBOSE"
                    else -> "null"
                }
                buffer.text = "${buffer.text}${buffer.df.format(Date())} $levelName: $message\n"
            }
        }

        // Only levels at or below LogSettings.level reach logcat. Level 1 and unknown levels match
        // no branch, so they are never printed there.
        if (level <= LogSettings.level) {

            when (level) {
                2 -> SentryLogcatAdapter.e("Youbora", message)
                3 -> SentryLogcatAdapter.w("Youbora", message)
                4 -> Log.i("Youbora", message)
                5 -> Log.d("Youbora", message)
                6 -> Log.v("Youbora", message)
            }
        }


    }

    /**
     * Connects before returning, and any IOException propagates. The caller owns the returned
     * connection and is left to disconnect it.
     */
    @Throws(IOException::class)
    fun openGetConnection(url: String): ConnectionResult {

        val connection =
            FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connect()
        return ConnectionResult(connection, 2)
    }
}
