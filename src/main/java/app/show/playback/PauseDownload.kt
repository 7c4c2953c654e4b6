/*
 * Show detail event that pauses the offline download with the asset's id.
 */
package app.show.playback

import app1001.common.domain.model.MediaAsset

data class PauseDownload(val asset: MediaAsset) : ShowDetailEvent
