/*
 * Bundles the coroutine scope, time service, emitter, controls, store, ad client, event consumer,
 * player config and VAST response mapper into one object with no behavior of its own.
 */
package ads.playback

import adclient.AdClient
import adevents.AdEventConsumer
import com.bitmovin.player.api.PlayerConfig
import app.subscription2.EventEmitter
import scopes.AppCoroutineScope
import app.player.state3.PlayerStore
import app.player.flow.TimeService

class AdComponents(
    val coroutineScope: AppCoroutineScope,
    val timeService: TimeService,
    val eventEmitter: EventEmitter,
    val controls: AdControls,
    val store: PlayerStore,
    val adClient: AdClient,
    val adEventConsumer: AdEventConsumer,
    val playerConfig: PlayerConfig,
    val vastResponseMapper: LoadModeMapping,
)
