/*
 * Metadata entry that pairs a key with an optional value; its type is always "SCTE".
 */
package app.scte

import app.metadata.model.MetadataEntry

data class ScteMessage(
    val key: String,
    val value: String?
) : MetadataEntry {
    override val type: String
        get() = "SCTE"
}
