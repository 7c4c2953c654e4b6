/*
 * Show detail event asking to download an episode of the given show.
 */
package app.show.playback

import app1001.common.domain.model.Episode
import app1001.common.domain.model.Show

data class AddDownload(
    val show: Show,
    val episode: Episode
) : ShowDetailEvent
