/*
 * Show detail event that switches to a season and loads its first page of episodes.
 */
package app.show.playback

import app1001.common.domain.model.Season

data class SelectSeason(val season: Season) : ShowDetailEvent
