/*
 * Turns an XmlElement tree into an XML document string with the platform's XmlPull serializer.
 * toXmlString buffers the output in a StringWriter, opens a UTF-8 document and passes the root to
 * writeElement. writeElement walks the tree depth-first, and the buffered text is returned after
 * endDocument.
 */
package ima.ads

import android.util.Xml
import java.io.StringWriter
import org.xmlpull.v1.XmlSerializer
import xml.XmlAttribute
import xml.XmlElement

internal class AdXmlWriter {

    fun toXmlString(xmlElement: XmlElement): String {
        val stringWriter = StringWriter()

        stringWriter.use { writer ->
            val xmlserializer = Xml.newSerializer()
            xmlserializer.setOutput(writer)

            xmlserializer.startDocument("UTF-8", null)
            writeElement(xmlElement, xmlserializer)
            xmlserializer.endDocument()

            return writer.toString()
        }
    }

    /**
     * Writes each element's attributes first, then its text, then its children, because
     * XmlSerializer accepts attributes only right after startTag. Entries that are not
     * XmlAttribute or XmlElement are dropped by the filters, and empty content writes no text
     * node.
     */
    fun writeElement(element: XmlElement, serializer: XmlSerializer) {
        serializer.startTag(null, element.name)

        element.attributes.filterIsInstance<XmlAttribute>().forEach {
            serializer.attribute(null, it.name, it.value)
        }

        if (element.content.isNotEmpty()) {
            serializer.text(element.content)
        }

        element.children.filterIsInstance<XmlElement>().forEach {
            writeElement(it, serializer)
        }

        serializer.endTag(null, element.name)
    }
}
