/*
 * Implements RatingApi over one Ktor HttpClient that is built once per instance with fixed JSON,
 * agent and OS headers, the auth token manager and a serializers module for the four rating
 * response types. Each call opens a post or get block and passes that request builder to a block
 * given to url(...), together with the ids and, for posts, a JSON body built here. The reply is
 * then decoded with body() into the method's declared return type.
 */
package app.rating

import app.auth.AuthTokenManager2
import app.client.ClientConfigBlock
import app.network.createClient
import app.request.PathIdBodyBlock
import app1001.common.domain.model.rating.RatingIdResponse
import app1001.common.domain.model.rating.RatingIdResponseInner
import app1001.common.domain.model.rating.RatingResponse
import app1001.common.domain.model.rating.RatingStatus
import app1001.common.domain.model.rating.RatingVisibilityResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.modules.SerializersModule

/**
 * Rating endpoints, called through Ktor with kotlinx.serialization bodies.
 */
class RatingApi2(
    authTokenManager: AuthTokenManager2,
    baseUrl: String
) : RatingApi {

    @JvmField
    val httpClient: HttpClient = createClient(
        baseUrl = baseUrl,
        headers = mapOf(
            "Content-Type" to "application/json",
            "User-Agent" to "1001/2.31.3",
            "x-os" to "Android"
        ),
        authTokenManager = authTokenManager,
        ClientConfigBlock.INSTANCE,
        // Response types are decoded through contextual serializers
        SerializersModule {
            // These registrations let body() find a contextual serializer for each return type
            // used below, so a new response type needs its own line here.
            contextual(RatingIdResponse::class, RatingIdResponse.serializer())
            contextual(RatingVisibilityResponse::class, RatingVisibilityResponse.serializer())
            contextual(RatingIdResponseInner::class, RatingIdResponseInner.serializer())
            contextual(RatingResponse::class, RatingResponse.serializer())
        }
    )

    /**
     * Posts status and rating as one JSON object, with appUserId given to the URL block. Rating is
     * sent as a JSON number with no range check, so rating 4 produces {"status": <status value>,
     * "rating": 4}.
     */
    override suspend fun submitRating(appUserId: String, ratingStatus: RatingStatus, rating: Int): RatingResponse {
        val body = buildJsonObject {
            put("status", ratingStatus.value)
            put("rating", rating)
        }
        return httpClient.post {
            url(PathIdBodyBlock(appUserId, 14, this, body))
        }.body()
    }

    /**
     * All four ids go into the body as JSON strings in this key order, and none is validated here.
     */
    override suspend fun fetchRatingId(contentType: String, contentId: String, seasonId: String, episodeId: String): RatingIdResponse {
        val body = buildJsonObject {
            put("contentId", contentId)
            put("contentType", contentType)
            put("seasonId", seasonId)
            put("episodeId", episodeId)
        }
        return httpClient.post {
            url(RequestBodyBlock(this, body, 0))
        }.body()
    }

    /**
     * The only GET here: the rating id goes to the URL block with no body, and the reply decodes
     * as RatingVisibilityResponse.
     */
    override suspend fun fetchVisibility(ratingId: String): RatingVisibilityResponse {
        return httpClient.get {
            url(IdPathBlock(ratingId, this, 0))
        }.body()
    }
}
