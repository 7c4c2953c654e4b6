package ads

import app.coroutine.AppCoroutineScope
import app.dispose.AdDisposable
import app.scope.createScope
import app.player.state3.PlayerStore
import com.bitmovin.player.core.state.player.Volume
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdVolumeSync(
    coroutineScope: AppCoroutineScope,
    store: PlayerStore,
    @JvmField val advertisingService: AdvertisingService
) : AdDisposable {
    @JvmField val job = coroutineScope.createScope(null)

    init {
        val volume = store.playerState.volume.flow
        volume.onEach(::processVolumeChange).launchIn(job)
    }

    override fun dispose() {
        job.cancel()
    }

    private fun processVolumeChange(volume: Volume) {
        advertisingService.setVolume(volume)
    }
}
