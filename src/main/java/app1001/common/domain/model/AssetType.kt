/*
 * Lists asset kinds. Names are stored as text, so renaming one would leave already stored rows no
 * longer matching.
 */
package app1001.common.domain.model

/** Kind of an [Asset]; the names are stored as-is in the local database (LocalAssetDao_Impl). */
enum class AssetType {
    Movie,
    TvShow,
    Episode,
    Program,
    Trailer,
    Channel,
    Season,
    Cast,
    ViewAll,
    Category,
    OTHER
}
