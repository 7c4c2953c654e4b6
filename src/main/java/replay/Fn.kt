/*
 * Holds a single mutable handler slot; setting it replaces any previous handler.
 */
package replay

/** The host a player screen's effect installs its [ReplayCallback] on; null while none is installed. */
class Fn {
    @JvmField var handler: ReplayCallback? = null
}
