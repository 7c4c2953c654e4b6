/*
 * Exposes an ad's media type and bitrates as read-only nullable values.
 */
package adapi

/** Media data of an ad: its MIME type and bitrates, each null when the ad does not give it. */
interface AdData {
    val mimeType: String?
    val bitrate: Int?
    val minBitrate: Int?
    val maxBitrate: Int?
}
