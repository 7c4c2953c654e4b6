package callback

/** The player SDK's DRM message callback, under the name the project imports it by. */
typealias PrepareMessageCallback = com.bitmovin.player.api.drm.PrepareMessageCallback
