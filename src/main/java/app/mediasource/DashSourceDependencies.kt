/*
 * Bundles the player environment, source live settings, DASH time delegate, loader factory, base
 * URL exclusion list and event emitter that the private factory builders in
 * SourceMediaSourceFactory read.
 */
package app.mediasource

import G8.CompositeLoaderFactory
import I8.DashMediaSourceTimeDelegate
import com.bitmovin.player.api.live.SourceLiveConfig
import app.subscription2.SourceEventEmitter
import app.playback3.PlayerEnvironment
import z2.BaseUrlExclusionList

class DashSourceDependencies(
        val configService: PlayerEnvironment,
        val liveConfig: SourceLiveConfig,
        val bitmovinDashMediaSourceTimeDelegate: DashMediaSourceTimeDelegate,
        val loaderFactory: CompositeLoaderFactory,
        val baseUrlExclusionList: BaseUrlExclusionList,
        val eventEmitter: SourceEventEmitter
)
