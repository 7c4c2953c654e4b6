package billing

import xml.XmlAttribute
import xml.XmlElement

/** The value of [attribute] on [element]; throws if the element has no such attribute. */
internal fun attributeValue(element: XmlElement, attribute: String): String =
    element.attributes.filterIsInstance<XmlAttribute>().first { it.name == attribute }.value

/** The direct children of this element named [tag]. */
internal fun XmlElement.childrenByTag(tag: String): List<XmlElement> =
    children.filterIsInstance<XmlElement>().filter { it.name == tag }
