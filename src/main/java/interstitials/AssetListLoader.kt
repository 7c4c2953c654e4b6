/*
 * Builds a data source factory for interstitial asset lists and turns fetched response text into
 * an AssetListResult. AssetListFetchJob reads assetListFetcher to download the body, then passes
 * it to parseAssetList, so parse problems come back as FailureResult(LoadError.ParseError) instead
 * of exceptions.
 */
package interstitials

import android.util.Log
import app.datasource.AssetListDataOptions
import app.subscription2.EventEmitter
import app.player.media.PlaybackDataSourceProvider
import app.settings.DownloadSourceType
import assetlist.AssetListDto
import kotlinx.coroutines.CancellationException
import serialization.defaultJson

/**
 * Fetches and parses HLS interstitial asset lists.
 */
class AssetListLoader(
    dataSourceFactoryProvider: PlaybackDataSourceProvider,
    val eventEmitter: EventEmitter
) {

    /**
     * Built once per loader. Fetch errors are only logged here, and downloaded-segment
     * notifications are forwarded to eventEmitter.
     */
    val assetListFetcher =
        dataSourceFactoryProvider.createDataSourceFactory(
            sourceType = DownloadSourceType.HlsInterstitialsAssetList,
            options = AssetListDataOptions(),
            loadErrorListener = { error, url ->
                Log.w("AssetListDataSource", "Asset list fetch error: $error, url: $url")
            },
            segmentDownloadedListener = eventEmitter::emit
        )

    companion object {
        fun parseAssetList(loader: AssetListLoader, responseBody: String): AssetListResult {
            return try {
                AssetListSuccess(defaultJson.b(AssetListDto.serializer(), responseBody))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the generic catch below does not swallow
                // coroutine cancellation.
                throw e
            } catch (e: Exception) {
                FailureResult(LoadError.ParseError)
            }
        }
    }
}
