/*
 * Show detail event for a watched trailer; the view model only logs the show's id.
 */
package app.show.playback

import app1001.common.domain.model.Show

data class LogWatchTrailerEvent(val show: Show) : ShowDetailEvent
