package app.player.state2

import app.player.state.PlayerViewModel
import java.net.URL
import kotlinx.coroutines.flow.update

/**
 * Fetches the public IP address of the current network.
 */
internal class IpAddressFetcher(private val viewModel: PlayerViewModel) {

    /**
     * Blocking network read on the caller's dispatcher; any I/O failure propagates to the caller.
     */
    suspend fun fetch() {
        viewModel.state.update {
            it.copy(
                ispName = URL("https://api.ipify.org?format=text")
                    .openStream()
                    .bufferedReader()
                    .use { reader -> reader.readText().trim() }
            )
        }
    }
}
