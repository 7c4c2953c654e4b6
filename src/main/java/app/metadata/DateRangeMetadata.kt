/*
 * A metadata entry for a date range whose type is always the string DATERANGE.
 */
package app.metadata

import app.metadata.model.MetadataEntry

data class DateRangeMetadata(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: Map<*, *>
) : MetadataEntry {

    override val type get() = "DATERANGE"
}
