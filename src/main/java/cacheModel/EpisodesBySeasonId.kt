/*
 * Caches a season's episode list as a Room row keyed by show, season and ordering flag, with
 * equality and hashing over all four properties.
 */
package cacheModel

import androidx.room.Entity
import app1001.common.domain.model.Episode

/**
 * Since isReverse is part of the key, one season can hold two rows, one per episode order.
 */
@Entity(tableName = "user_local_episode_for_season", primaryKeys = ["showId", "seasonId", "isReverse"])
class EpisodesBySeasonId(
    val episodes: List<Episode>,
    val isReverse: Boolean,
    val showId: String,
    val seasonId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodesBySeasonId) return false

        if (showId != other.showId) return false
        if (seasonId != other.seasonId) return false
        if (isReverse != other.isReverse) return false
        // List equality is element by element in order, so the same episodes in another order
        // count as different.
        if (episodes != other.episodes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = showId.hashCode()
        result = 31 * result + seasonId.hashCode()
        result = 31 * result + isReverse.hashCode()
        result = 31 * result + episodes.hashCode()
        return result
    }

    override fun toString(): String {
        return "EpisodesBySeasonId(showId=$showId, seasonId=$seasonId, isReverse=$isReverse, episodes=$episodes)"
    }
}
