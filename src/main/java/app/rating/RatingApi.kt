/*
 * Declares the three rating calls as an interface. A factory function with the same name returns
 * the RatingApi2 implementation. Type aliases give the body and path request blocks the names that
 * implementation uses.
 */
package app.rating

import app.auth.AuthTokenManager2
import app1001.common.domain.model.rating.RatingIdResponse
import app1001.common.domain.model.rating.RatingResponse
import app1001.common.domain.model.rating.RatingStatus
import app1001.common.domain.model.rating.RatingVisibilityResponse

/** The rating endpoints (profile/ratings). */
interface RatingApi {
    suspend fun submitRating(appUserId: String, ratingStatus: RatingStatus, rating: Int): RatingResponse

    suspend fun fetchRatingId(contentType: String, contentId: String, seasonId: String, episodeId: String): RatingIdResponse

    suspend fun fetchVisibility(ratingId: String): RatingVisibilityResponse
}

/** The Ktor implementation against the gateway at [baseUrl]. */
fun RatingApi(authTokenManager: AuthTokenManager2, baseUrl: String): RatingApi = RatingApi2(authTokenManager, baseUrl)

/** The request blocks of the rating calls under the names [RatingApi2] uses. */
typealias RequestBodyBlock = RequestBodyConfigurer
/**
 * IdPathBlock is only another name for PathConfigurer, so values of the two are interchangeable.
 */
typealias IdPathBlock = PathConfigurer
