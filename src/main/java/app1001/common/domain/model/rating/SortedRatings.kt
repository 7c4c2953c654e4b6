/*
 * Provides every Rating constant ordered by its index, rebuilt on each call.
 */
package app1001.common.domain.model.rating

/**
 * A lambda, so each invocation allocates a new list; stable sortedBy keeps listed order for equal
 * indexes.
 */
val SortedRatings: () -> List<Rating> =
    { listOf(Rating.Happy, Rating.Excited, Rating.Neutral, Rating.Sad, Rating.Angry).sortedBy { it.index } }
