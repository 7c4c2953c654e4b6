/*
 * Plain AdTagSource value: an ad list scheduled at a time.
 */
package ad.model

data class DefaultAdBreak(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<Ad>,
    override val replaceContentDuration: Double?
) : AdTagSource
