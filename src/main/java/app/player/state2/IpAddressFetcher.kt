package app.player.state2

import app.player.state.PlayerViewModel
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Fetches the public IP address of the current network.
 */
internal class IpAddressFetcher(private val viewModel: PlayerViewModel) {

    /**
     * Blocking network read on the IO dispatcher; any I/O failure propagates to the caller.
     */
    suspend fun fetch() {
        val ip = withContext(Dispatchers.IO) {
            URL("https://api.ipify.org?format=text")
                .openStream()
                .bufferedReader()
                .use { reader -> reader.readText().trim() }
        }
        viewModel.state.update {
            it.copy(
                ispName = ip
            )
        }
    }
}
