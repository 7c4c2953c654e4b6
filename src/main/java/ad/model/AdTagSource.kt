/*
 * A read-only view of one ad break; replaceContentDuration may be null.
 */
package ad.model

/**
 * An ad break scheduled at scheduleTime (seconds into the content) with the ads it plays.
 */
interface AdTagSource {
    val id: String
    val scheduleTime: Double
    val ads: List<Ad>
    val replaceContentDuration: Double?
}
