package app.content.details

import app.account.AppRepository
import app.account.fetchContentToken
import app.account.fetchMikaConfig
import app.account.fetchStreamUrl
import app.account.getContentToken
import app.account.reportContinueWatching
import app1001.common.domain.model.StreamUrlResponse
import app1001.common.domain.model.mika.MikaConfigurationResponse

/**
 * What the player asks the gateway of [AppRepository] for: the configuration (CDN prefix, rating
 * threshold), the stream URL of partner content, the playback tokens and the watched position.
 */
class ContentDetailsRepository(val appRepository: AppRepository) {

    /** GET mika/api/configurations. */
    suspend fun fetchConfiguration(): Result<MikaConfigurationResponse> = appRepository.fetchMikaConfig()

    /** GET svod/roya/{id}. */
    suspend fun fetchStreamUrl(contentId: String): Result<StreamUrlResponse> = appRepository.fetchStreamUrl(contentId)

    /** POST svod/users/token {videoId}. */
    suspend fun getContentToken(assetId: String): Result<String> = appRepository.getContentToken(assetId)

    /** POST svod/aggregation/sp {scheme, pid}. */
    suspend fun fetchToken(protectionScheme: String, pid: String): Result<String> =
        appRepository.fetchContentToken(protectionScheme, pid)

    /** POST svod/playheads {contentId, progressInSeconds}; past 90% the full duration is sent. */
    suspend fun reportContinueWatching(positionSeconds: Int, durationSeconds: Int, assetId: String) =
        appRepository.reportContinueWatching(positionSeconds, durationSeconds, assetId)
}
