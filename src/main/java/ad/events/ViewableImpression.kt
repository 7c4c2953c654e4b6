package ad.events

data class ViewableImpression(
    val viewable: Boolean?,
    override val url: String,
    val id: String?
): TrackingEvent {
    // Hash and text follow the order url, id, viewable rather than the constructor order
    override fun hashCode(): Int {
        var result = url.hashCode()
        // A null id or viewable contributes zero, so nulls hash consistently with generated
        // equality.
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (viewable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ViewableImpression(url=$url, id=$id, viewable=$viewable)"
}
