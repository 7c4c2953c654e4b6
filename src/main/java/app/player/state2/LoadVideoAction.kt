/*
 * Player action carrying the media asset to load; toString prints it as LoadVideo.
 */
package app.player.state2

import app1001.common.domain.model.MediaAsset

data class LoadVideoAction(val video: MediaAsset): FlagState(false) {
    override fun toString(): String = "LoadVideo(video=$video)"
}
