/*
 * Constants are serialized by name, so renaming one changes its JSON value.
 */
package app.control.model

import kotlinx.serialization.Serializable

/** The kind of asset a CMS asset item points at. */
@Serializable
enum class AssetType2 {
    MOVIE,
    SHOW,
    SEASON,
    EPISODE,
    CATEGORY,
}
