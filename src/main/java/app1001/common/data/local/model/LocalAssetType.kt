/*
 * Lists the kinds of locally stored assets, each with a lowercase string form.
 */
package app1001.common.data.local.model

enum class LocalAssetType(val type: String) {
    MOVIE("movie"),
    SHOW("show"),
    EPISODE("episode"),
    CHANNEL("channel")
}
