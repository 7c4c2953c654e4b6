/*
 * Turns one vmap:AdBreak element into a VmapAdBreak, taking the first AdSource and grouping the
 * tracking URLs by event.
 */
package vmap

import billing.attributeValue
import billing.childrenByTag
import xml.XmlAttribute
import xml.XmlElement

/** Parses a `vmap:AdBreak` element into a [VmapAdBreak]. */
internal object AdBreakParser {
    fun parse(element: XmlElement): VmapAdBreak {
        // Only the first AdSource is read; without one, adTagUri and vastAdData are null.
        val adSource = element.childrenByTag(tag = "vmap:AdSource").firstOrNull()
        // Tracking elements from every TrackingEvents block are merged and grouped by their event
        // attribute; repeated events keep all their contents, in document order.
        val trackingEvents = element.childrenByTag(tag = "vmap:TrackingEvents")
            .flatMap { it.childrenByTag(tag = "vmap:Tracking") }
            .groupBy({ attributeValue(element = it, attribute = "event") }, { it.content })
        // timeOffset and breakType come from attributeValue, while breakId goes through
        // optionalAttribute and is null when absent.
        return VmapAdBreak(
            timeOffset = attributeValue(element = element, attribute = "timeOffset"),
            breakType = attributeValue(element = element, attribute = "breakType"),
            breakId = element.optionalAttribute("breakId"),
            adTagUri = adSource?.childrenByTag(tag = "vmap:AdTagURI")?.firstOrNull()?.content,
            vastAdData = adSource?.childrenByTag(tag = "vmap:VASTAdData")?.firstOrNull()
                ?.children?.filterIsInstance<XmlElement>()?.firstOrNull(),
            trackingEvents = trackingEvents,
        )
    }

    /**
     * Only XmlAttribute entries are checked, and the first with a matching name wins.
     */
    private fun XmlElement.optionalAttribute(name: String): String? =
        attributes.filterIsInstance<XmlAttribute>().firstOrNull { it.name == name }?.value
}
