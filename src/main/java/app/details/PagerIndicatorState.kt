package app.details

/**
 * Maps a pager page to its indicator dot: the same wrap-around mapping as IndexWrapFunction
 * (page offset, asset list, wrapping enabled).
 */
typealias PagerIndicatorState = IndexWrapFunction
