/*
 * Two string identifiers for a details screen: an interface for its state and a value type for
 * requests.
 */
package details

/** The item a details screen shows. */
interface DetailState {
    val itemId: String
    val itemType: String
}

/** A request to open the details of [itemId] of type [itemType]. */
data class DetailRequest(val itemId: String, val itemType: String)
