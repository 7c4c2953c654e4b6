package vmap

import extension.Extension
import xml.XmlElement

/** A parsed VMAP document: its version, its ad breaks and its extensions. */
internal data class Vmap(
    val version: Double,
    val adBreaks: List<VmapAdBreak>,
    val extensions: List<Extension>,
)

/** One `vmap:AdBreak`: when it plays, its kind, and where its ads come from. */
internal data class VmapAdBreak(
    val timeOffset: String,
    val breakType: String,
    val breakId: String?,
    val adTagUri: String?,
    val vastAdData: XmlElement?,
    val trackingEvents: Map<String, List<String>>,
)
