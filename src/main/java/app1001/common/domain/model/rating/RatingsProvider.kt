package app1001.common.domain.model.rating

/**
 * A Rating left out of this list is never returned here.
 */
internal object RatingsProvider : () -> List<Rating> {
    // Every rating, ordered by its sort position
    override operator fun invoke() =
        listOf(Rating.Happy, Rating.Excited, Rating.Neutral, Rating.Sad, Rating.Angry).sortedBy { it.order }
}
