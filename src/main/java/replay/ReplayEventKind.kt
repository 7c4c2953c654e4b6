package replay

/** The kind of player event a [ReplayCallback] replays. */
class ReplayEventKind
