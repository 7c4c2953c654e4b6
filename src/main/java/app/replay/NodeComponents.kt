package app.replay

/**
 * Groups the logger, mask resolver, session context and node cache.
 */
internal class NodeComponents(
    val logger: LoggerDelegate?,
    val measurePolicyState: ViewMaskResolver?,
    val subcompositionState: WebViewSessionContext?,
    val nodeCache: SnapshotCache
)
