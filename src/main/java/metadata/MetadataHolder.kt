/*
 * Event payload pairing a MetadataInfo with the entry type MetadataEmitter takes from its first
 * entry.
 */
package metadata

import model.MetadataInfo

data class MetadataHolder(
    val metadata: MetadataInfo,
    val type: String
)
