/*
 * Wraps one configured Ktor client and gives one suspend function per backend call. Most calls
 * hand the request builder to a block class (UrlPathBlock, PathConfigurer, UrlParamsBlock or
 * RequestBodyConfigurer) inside url(...), together with an integer kind. The Mika asset calls
 * build their query strings inline instead. The HTTP method comes from get or post, not from the
 * block, so one block and kind serve both the read and the write in the subscription, playhead and
 * consent pairs. Calls that return a value decode it with body() into the declared type, and the
 * locale is read through getLocale as each request is built.
 */
package app.rating

import app.auth.AuthTokenManager2
import app.network.createClient
import app1001.common.domain.model.StatusResponse
import app1001.common.domain.model.StreamUrlResponse
import app1001.common.domain.model.account.UserCredentials
import app1001.common.domain.model.consent.ConsentUserResponse
import app1001.common.domain.model.continueWatching.ContinueWatchingBody
import app1001.common.domain.model.isp.ISPResponse
import app1001.common.domain.model.login.AuthTokensResponse
import app1001.common.domain.model.login.PasswordRegexResponse
import app1001.common.domain.model.login.SendSMSResponse
import app1001.common.domain.model.safeMode.SafeModeResponse
import app1001.common.domain.model.subscription.ActivateSubscriptionRequest
import app1001.common.domain.model.subscription.ActiveSubscriptionResponse
import app1001.common.domain.model.subscription.AuthTokenResponse
import app1001.common.domain.model.subscription.ActivateVoucherResponse
import app1001.common.domain.model.subscription.ISPActivationResponse
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import app1001.common.domain.model.continueWatching.ContinueWatchingResponse
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.mika.MikaConfigurationResponse
import app1001.common.domain.model.mika.assets.MikaAssetsResponse
import app1001.common.domain.model.subscription.IspRedirectionResponse
import app1001.common.domain.model.subscription.IspStateResponse
import app1001.common.domain.model.subscription.StarzplayContentTokenResponse
import app1001.common.service.login.model.OtpVerificationResponse
import app1001.common.service.login.model.PasswordStateResponse
import callbacks.ClientCallbacks
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import app.network.backendJson
import io.ktor.http.ContentType
import io.ktor.http.path
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * The account gateway (svod/, profile/, ac/, mika/ paths): one Ktor client per instance, built
 * with the JSON content type and client headers and the token manager. Paths come from the
 * request blocks of this package; a flagged request carries the user's bearer token.
 */
open class ApiClient(
    baseUrl: String,
    private val localeSupplier: () -> String,
    val clientConfig: ClientCallbacks,
    authTokenManager: AuthTokenManager2,
) {
    @JvmField
    val httpClient: HttpClient = createClient(
        baseUrl,
        mapOf(
            "Content-Type" to "application/json",
            "User-Agent" to "1001/2.31.3",
            "x-os" to "Android"
        ),
        authTokenManager,
        clientConfig
    )

    /**
     * Open so a subclass can take the locale from elsewhere, as FavoritesStore does; the default
     * calls the supplier on every request, so each request sees the supplier's current value.
     */
    open fun getLocale(): String = localeSupplier()

    /** GET mika/api/dictionaries?locale= : the translated strings of the current locale. */
    suspend fun getLocaleMap(): Map<String, String> =
        httpClient.get { url(PathConfigurer(getLocale(), this, 1)) }.body()

    /** POST svod/users/login; a 401 whose body says INVALID_CREDENTIALS means wrong credentials. */
    suspend fun loginWithCredentials(username: String, password: String): AuthTokensResponse =
        httpClient.post { url(UrlParamsBlock(this, username, password, 5)) }.body()

    /** POST /svod/auth/login/magic-link {magicLinkCode}. */
    suspend fun fetchAuthTokens(magicLinkCode: String): AuthTokensResponse =
        httpClient.post { url(PathConfigurer(magicLinkCode, this, 5)) }.body()

    /** GET svod/users/auth/exchange with the stored sign-in token as bearer. */
    suspend fun refreshTokens(): AuthTokensResponse =
        httpClient.get { url(UrlPathBlock(this, 2)) }.body()

    /** GET svod/users : the signed-in user's profile. */
    suspend fun getUserCredentials(): UserCredentials =
        httpClient.get { url(UrlPathBlock(this, 10)) }.body()

    /** svod/users/logout. */
    suspend fun ping() {
        // The response is dropped without decoding a body, so the call finishes once the request
        // completes.
        httpClient.get { url(UrlPathBlock(this, 11)) }
    }

    /** GET svod/users/password-regex : the password rules. */
    suspend fun getPasswordRegex(): PasswordRegexResponse =
        httpClient.get { url(UrlPathBlock(this, 4)) }.body()

    /** POST svod/users/state : whether the number has a password; 404 for an unknown number. */
    suspend fun requestPasswordReset(phone: String): PasswordStateResponse =
        httpClient.post { url(RequestBodyConfigurer(this, buildJsonObject { put("mobileNumber", phone) }, 2)) }.body()

    /** POST svod/users/password with the reset token the OTP check stored. */
    suspend fun resetPassword(password: String, resetToken: String): PasswordStateResponse =
        httpClient.post {
            // The body is built up front as a JsonObject with exactly the password and resetToken
            // string fields, then handed with its kind to the body configurer.
            url(RequestBodyConfigurer(this, buildJsonObject {
                put("password", password)
                put("resetToken", resetToken)
            }, 5))
        }.body()

    /** POST ac/sms/send : sends an OTP code to the number (with its leading +). */
    suspend fun sendSmsCode(phone: String): SendSMSResponse =
        httpClient.post { url(RequestBodyConfigurer(this, buildJsonObject { put("mobileNumber", phone) }, 7)) }.body()

    /** POST ac/sms/otp/verify : checks the code; success carries the tokens. */
    suspend fun verifyOtp(phone: String, code: String): OtpVerificationResponse =
        httpClient.post {
            // The number goes in the same mobileNumber field as in sendSmsCode, with the code
            // beside it in one object.
            url(RequestBodyConfigurer(this, buildJsonObject {
                put("mobileNumber", phone)
                put("code", code)
            }, 6))
        }.body()

    /** POST svod/subscription : a Play purchase to activate. */
    suspend fun activatePurchase(body: ActivateSubscriptionRequest): StatusResponse =
        httpClient.post {
            // This typed body needs the JSON content type set here, because setBody serializes the
            // object through the client's content negotiation for that type. The
            // RequestBodyConfigurer calls instead pass a JsonObject that is already built.
            url(UrlPathBlock(this, 5))
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body()

    /** GET svod/subscription : the user's subscriptions running now. */
    suspend fun getActiveSubscription(): ActiveSubscriptionResponse =
        httpClient.get { url(UrlPathBlock(this, 5)) }.body()

    /** GET svod/aggregation/osn : unlocks the partner's content; status "ok" on success. */
    suspend fun fetchIspActivationStatus(): ISPActivationResponse =
        httpClient.get { url(UrlPathBlock(this, 0)) }.body()

    /** GET profile/users/settings/safeMode. */
    suspend fun getSafeMode(): SafeModeResponse =
        httpClient.get { url(UrlPathBlock(this, 8)) }.body()

    /** POST profile/users/settings/safeMode {value}. */
    suspend fun setSafeMode(value: String): SafeModeResponse =
        httpClient.post { url(PathConfigurer(value, this, 7)) }.body()

    /** GET svod/roya/{id}. */
    suspend fun getStreamUrl(contentId: String): StreamUrlResponse =
        httpClient.get { url(PathConfigurer(contentId, this, 4)) }.body()

    /** POST svod/users/token {videoId}. */
    suspend fun getStarzplayToken(videoId: String): AuthTokenResponse =
        httpClient.post { url(PathConfigurer(videoId, this, 2)) }.body()

    /** POST svod/aggregation/sp {scheme, pid}. */
    suspend fun getStarzplayContentToken(scheme: String, pid: String): StarzplayContentTokenResponse =
        httpClient.post { url(UrlParamsBlock(this, scheme, pid, 4)) }.body()

    /** GET profile/isp : the ISP the user connects through. */
    suspend fun getIspInfo(): ISPResponse =
        httpClient.get { url(UrlPathBlock(this, 7)) }.body()

    /** POST svod/users/ispEligible {isp, username}. */
    suspend fun getIspState(isp: String, username: String): IspStateResponse =
        httpClient.post { url(UrlParamsBlock(this, isp, username, 0)) }.body()

    /** GET svod/isp/{id}. */
    suspend fun getIspRedirection(ispId: String): IspRedirectionResponse =
        httpClient.get { url(PathConfigurer(ispId, this, 3)) }.body()

    /** POST svod/playheads {contentId, progressInSeconds}. */
    suspend fun updateContinueWatching(body: ContinueWatchingBody) {
        // Same path block and kind as getContinueWatchingResponse; only the method differs, and
        // nothing is decoded from the answer.
        httpClient.post {
            url(UrlPathBlock(this, 6))
            contentType(ContentType.Application.Json)
            setBody(body)
        }
    }

    /** GET svod/consents/{code}. */
    suspend fun getConsent(code: String): ConsentUserResponse =
        httpClient.get { url(PathConfigurer(code, this, 6)) }.body()

    /** POST svod/consents/{code} {consented}: the user's answer to the consent. */
    suspend fun setConsent(code: String, consented: Boolean): ConsentUserResponse =
        httpClient.post {
            // Same path block and kind as getConsent; only the POST method and the {consented}
            // body differ.
            url(PathConfigurer(code, this, 6))
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject { put("consented", consented) })
        }.body()

    /** GET mika/api/configurations : the app configuration (services, player, CDN, UI). */
    suspend fun getMikaConfiguration(): MikaConfigurationResponse =
        httpClient.get { url(UrlPathBlock(this, 3)) }.body()

    /** GET mika/api/assets?filters[contentId][$eq]=&locale= */
    suspend fun getMikaAssets(contentId: String): MikaAssetsResponse =
        httpClient.get { url(UrlParamsBlock(this, contentId, getLocale(), 2)) }.body()

    /** GET mika/api/assets?filters[seriesId][$eq]=&filters[assetTypeInternal][$eq]=season&locale= */
    suspend fun getMikaAssetsByKey(seriesId: String): MikaAssetsResponse =
        httpClient.get { url(UrlParamsBlock(this, seriesId, getLocale(), 3)) }.body()

    /** GET mika/api/assets of one playlist (a rail or category page), one page at a time. */
    suspend fun getMikaAssetsPaged(playlistId: String, page: Int, pageSize: Int): MikaAssetsResponse =
        httpClient.get {
            url {
                // The path is relative, and the filters below are appended one by one as query
                // parameters.
                path("mika/api/assets")
                // The escaped \$ stops Kotlin's string template, so the parameter name carries a
                // literal $eq.
                parameters.append("filters[playlists][playlistId][\$eq]", playlistId)
                // Page-based paging: the server gets a page number and a page size, unlike the
                // start and limit that getMikaAssetsFiltered sends.
                parameters.append("pagination[page]", page.toString())
                parameters.append("pagination[pageSize]", pageSize.toString())
                parameters.append("locale", getLocale())
            }
            // Sets the same custom-headers flag that getMikaAssetsFiltered and the rating body
            // block add.
            headers.append("x-add-custom-headers", "true")
        }.body()

    /** GET mika/api/assets of one season of a series ([seriesId], [seasonId]), [pageSize] items from [offset]. */
    suspend fun getMikaAssetsFiltered(seriesId: String, seasonId: String, includeHidden: Boolean, pageSize: Int, offset: Int): MikaAssetsResponse =
        httpClient.get {
            url {
                path("mika/api/assets")
                parameters.append("filters[seriesId][\$eq]", seriesId)
                parameters.append("filters[seasonId][\$eq]", seasonId)
                // Only episodes are asked for; the series, season and asset-type filters are all
                // sent together.
                parameters.append("filters[assetTypeInternal][\$eq]", "episode")
                // Offset paging: start is an item index, so offset 20 with pageSize 10 asks for
                // items 20 to 29.
                parameters.append("pagination[start]", offset.toString())
                parameters.append("pagination[limit]", pageSize.toString())
                parameters.append("locale", getLocale())
            }
            headers.append("x-add-custom-headers", "true")
        }.body()

    /** Asks the gateway for fresh Mika assets of [locale], bypassing its cached answers. */
    suspend fun clearCache(locale: String) {
        // The response is not decoded; only sending the request matters.
        httpClient.get {
            url {
                path("mika/api/assets")
                parameters.append("locale", locale)
                // A limit of 1 keeps the answer to a single item.
                parameters.append("pagination[limit]", "1")
            }
            // no-cache asks any HTTP cache on the way to revalidate with the origin rather than
            // serve a stored copy. It is set only on this request.
            headers.append("Cache-Control", "no-cache")
        }
    }

    /** GET /svod/subscription/latest. */
    suspend fun getLatestSubscription(): SubscriptionLatestResponse =
        httpClient.get { url(UrlPathBlock(this, 9)) }.body()

    /** POST svod/vouchers/activate {code}. */
    suspend fun activateVoucher(code: String): ActivateVoucherResponse =
        httpClient.post { url(RequestBodyConfigurer(this, buildJsonObject { put("code", code) }, 1)) }.body()

    /** GET svod/aggregation/tod : status "ok" once the partner's content is unlocked. */
    suspend fun fetchIspActivation(): ISPActivationResponse =
        httpClient.get { url(UrlPathBlock(this, 1)) }.body()

    /** GET svod/playheads : the continue-watching rail. */
    suspend fun getContinueWatchingResponse(): ContinueWatchingResponse =
        httpClient.get { url(UrlPathBlock(this, 6)) }.body()

    /** POST profile/users/devices : the device and its push token. */
    suspend fun registerDevice(deviceInfo: DeviceInfo, pushToken: String) {
        // The device info is serialized with backendJson and copied into a mutable map so the push
        // token can sit beside its fields. jsonObject throws if the encoding is not a JSON object.
        val body = backendJson().encodeToJsonElement(deviceInfo).jsonObject.toMutableMap()
        // Setting the key replaces any pushToken field the device info encoded itself.
        body["pushToken"] = kotlinx.serialization.json.JsonPrimitive(pushToken)
        // Rewrapped as an immutable JsonObject for the body configurer; the answer is not read.
        httpClient.post { url(RequestBodyConfigurer(this, kotlinx.serialization.json.JsonObject(body), 4)) }
    }
}
