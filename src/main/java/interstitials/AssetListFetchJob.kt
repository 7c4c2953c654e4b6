package interstitials

import android.net.Uri
import java.io.IOException
import java.nio.charset.Charset
import java.util.Arrays

class AssetListFetchJob(
    val url: String,
    val loader: AssetListLoader
) {
    /**
     * Fetches the asset list from [url] on the caller's dispatcher, returning when complete.
     * Callers that must not block should wrap this in a coroutine with `Dispatchers.IO`.
     */
    suspend fun fetch(): AssetListResult {
        val dataSource = loader.assetListFetcher.createDataSource()
        return try {
            val dataSpec = t2.n_2(Uri.parse(url))
            dataSource.a(dataSpec)

            // Buffer starts at 1024 bytes and doubles when full: 1024, 2048, 4096, so reads stay
            // amortised linear in body size.
            var buffer = ByteArray(1024)
            var size = 0
            var read = 0
            while (read != -1) {
                if (size == buffer.size) {
                    buffer = Arrays.copyOf(buffer, buffer.size * 2)
                }
                val before = size
                val after = buffer.size
                // Reads only into the free tail; -1 marks end of stream and is never added to
                // size.
                read = dataSource.read(buffer, before, after - size)
                if (read != -1) {
                    size += read
                }
            }
            // Only the filled prefix is decoded, so the unused tail of the doubled buffer never
            // reaches the parser.
            val responseBody = String(Arrays.copyOf(buffer, size), Charset.forName("UTF-8"))
            AssetListLoader.parseAssetList(loader, responseBody)
        } catch (e: IOException) {
            FailureResult(LoadError.NetworkError)
        } finally {
            // Runs on success and failure alike so the data source is always handed back for
            // closing.
            t2.l.e(dataSource)
        }
    }
}
