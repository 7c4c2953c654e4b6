/*
 * Groups URL lists for viewable, not-viewable and undetermined outcomes under an optional id.
 */
package app.vast

data class ViewableImpression(
    val id: String?,
    val viewables: ArrayList<String>,
    val notViewables: ArrayList<String>,
    val viewUndetermineds: ArrayList<String>
)
