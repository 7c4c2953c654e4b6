/*
 * Declares the one property that every timed-metadata entry exposes.
 */
package app.metadata.model

/**
 * One entry of timed stream metadata; type names its kind (for example "DATERANGE").
 */
interface MetadataEntry {
    val type: String
}
