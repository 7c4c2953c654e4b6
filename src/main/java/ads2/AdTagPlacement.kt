/*
 * Tells a single VAST ad manifest apart from a VMAP schedule of breaks.
 */
package ads2

/**
 * The kind of ad manifest an [AdTag] points at.
 */
enum class AdTagPlacement {
    Vast,
    Vmap,
}
