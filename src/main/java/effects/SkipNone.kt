package effects

/** The premium gate skipped nothing: the plans are opened. */
data object SkipNone
