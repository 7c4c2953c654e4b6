// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: sign-in (password, OTP, magic link, token refresh), profile, account deletion, devices,
// safe mode, consents, favourites, playheads and ratings.
package stub.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

class Account(private val store: Store) {
    private val seed = store.seed

    fun register(r: Router) {
        r.post("svod/users/login", Access.PUBLIC, ::login)
        r.post("ac/sms/send", Access.PUBLIC, ::sendOtp)
        r.post("ac/sms/otp/verify", Access.PUBLIC, ::verifyOtp)
        r.post("svod/users/state", Access.PUBLIC, ::passwordState)
        r.post("svod/users/password", Access.PUBLIC, ::setPassword)
        r.get("svod/users/password-regex", Access.PUBLIC, ::passwordRules)
        r.get("svod/users/auth/exchange", Access.PUBLIC, ::exchange)
        r.post("svod/auth/login/magic-link", Access.PUBLIC, ::magicLink)
        r.get("svod/users", Access.USER, ::profile)
        r.get("svod/users/logout", Access.USER, ::logout)
        r.post("svod/users/logout", Access.USER, ::logout)
        r.delete("svod/users", Access.USER, ::deleteUser)
        r.post("profile/users/devices", Access.USER, ::device)
        r.get("profile/users/settings/safeMode", Access.USER, ::safeMode)
        r.post("profile/users/settings/safeMode", Access.USER, ::safeMode)
        r.get("svod/consents/{code}", Access.USER, ::consent)
        r.post("svod/consents/{code}", Access.USER, ::consent)
        r.put("svod/consents/{code}", Access.USER, ::consent)
        r.get("svod/accounts/favorites", Access.USER, ::favorites)
        r.delete("svod/accounts/favorites", Access.USER, ::favorites)
        r.get("svod/accounts/favorites/{id}", Access.USER, ::favorite)
        r.put("svod/accounts/favorites/{id}", Access.USER, ::favorite)
        r.post("svod/accounts/favorites/{id}", Access.USER, ::favorite)
        r.delete("svod/accounts/favorites/{id}", Access.USER, ::favorite)
        r.get("svod/playheads", Access.USER, ::playheads)
        r.post("svod/playheads", Access.USER, ::playheads)
        r.post("profile/ratings/rating-session", Access.USER, ::ratingSession)
        r.get("profile/ratings/{id}", Access.USER, ::ratingVisibility)
        r.post("profile/ratings/{id}", Access.USER, ::submitRating)
    }

    /** AuthTokensResponse: a new auth + refresh token (and a reset token when asked). */
    private fun issue(user: User, withReset: Boolean): JsonObject = buildJsonObject {
        put("authToken", store.newToken(TokenKind.AUTH, user.userId, seed.tokenTtlSeconds).value)
        put("refreshToken", store.newToken(TokenKind.REFRESH, user.userId, seed.tokenTtlSeconds * 24 * 30).value)
        put("resetToken", if (withReset) store.newToken(TokenKind.RESET, user.userId, seed.otpTtlSeconds).value else "")
    }

    private fun phoneOf(call: Call): String {
        val phone = call.required("mobileNumber", "phone", "phoneNumber", "to", "username")
        val d = Store.digits(phone)
        if (d.length !in 8..15) throw HttpError(400, "INVALID_PHONE_NUMBER", "invalid phone number")
        return "+$d"
    }

    private fun login(call: Call): Reply {
        val phone = phoneOf(call)
        val password = call.required("password")
        val user = store.userByPhone(phone) ?: throw HttpError(404, "USER_NOT_FOUND", "no user with this number")
        val now = Instant.now()
        user.lockedUntil?.let { until ->
            if (now.isBefore(until)) throw lockedOut(until) else { user.lockedUntil = null; user.failedLogins = 0 }
        }
        if (user.password == null || user.password != password) {
            user.failedLogins++
            if (user.failedLogins >= seed.maxLoginFailures) {
                val until = now.plus(seed.lockoutMinutes, ChronoUnit.MINUTES)
                user.lockedUntil = until
                throw lockedOut(until)
            }
            throw HttpError(401, "INVALID_CREDENTIALS", "INVALID_CREDENTIALS: wrong phone number or password")
        }
        user.failedLogins = 0
        return Reply.json(issue(user, withReset = false))
    }

    /** 423 with lockoutExpiresAt, read by the app's UserLockedOutErrorResponse. */
    private fun lockedOut(until: Instant) = HttpError(423, "USER_LOCKED_OUT", "too many failed logins",
        mapOf("lockoutExpiresAt" to JsonPrimitive(until.truncatedTo(ChronoUnit.SECONDS).toString())))

    /** Issues a code for the number and prints it, as the SMS gateway would deliver it; answers like SendSMSResponse. */
    private fun sendOtp(call: Call): Reply {
        val phone = phoneOf(call)
        val code = store.otpCode()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        store.otps[Store.digits(phone)] = Otp(code, now.plusSeconds(seed.otpTtlSeconds))
        store.sentSms += phone
        // No text message is sent here: the code is only printed to standard output, so to finish
        // sign-in through verifyOtp it has to be read from this log line, while an SMS gateway
        // would deliver it to the phone number.
        println("[stub-backend] SMS to $phone: your verification code is $code")
        val sid = "VE" + java.util.UUID.randomUUID().toString().replace("-", "")
        return Reply.json(buildJsonObject {
            put("sid", sid)
            put("serviceSid", "VA-stub-backend")
            put("accountSid", "AC-stub-backend")
            put("to", phone)
            put("channel", "sms")
            put("status", "pending")
            put("valid", false)
            putJsonObject("lookup") { put("carrier", kotlinx.serialization.json.JsonNull) }
            putJsonArray("sendCodeAttempts") {
                addJsonObject { put("attempt_sid", "VL$sid".take(34)); put("channel", "sms"); put("time", now.toString()) }
            }
            put("dateCreated", now.toString())
            put("dateUpdated", now.toString())
            put("url", call.baseUrl + "ac/sms/send/" + sid)
        })
    }

    /** OtpVerificationResponse; a right code signs the user in (creating the user on first sign-in). */
    private fun verifyOtp(call: Call): Reply {
        val phone = phoneOf(call)
        val code = call.required("code", "otp", "otpCode", "verificationCode")
        val otp = store.otps[Store.digits(phone)]
        if (otp == null || Instant.now().isAfter(otp.expires)) throw HttpError(404, "OTP_NOT_FOUND", "no pending code for this number")
        if (otp.code != code) return Reply.json(buildJsonObject {
            put("status", "pending"); put("authToken", ""); put("refreshToken", ""); put("resetToken", "")
        })
        store.otps.remove(Store.digits(phone))
        val user = store.userByPhone(phone) ?: User("u${store.nextId()}", phone, null, emptyList(), false)
            .also { store.users[Store.digits(phone)] = it }
        user.failedLogins = 0; user.lockedUntil = null
        val tokens = issue(user, withReset = true)
        return Reply.json(JsonObject(mapOf("status" to JsonPrimitive("approved")) + tokens))
    }

    /** PasswordStateResponse; 404 when the number has no account. */
    private fun passwordState(call: Call): Reply {
        val user = store.userByPhone(phoneOf(call)) ?: throw HttpError(404, "USER_NOT_FOUND", "no user with this number")
        return Reply.json(buildJsonObject { put("passwordSet", user.password != null) })
    }

    /** Sets the password with the reset token (bearer or body) after checking the password rules. */
    private fun setPassword(call: Call): Reply {
        val token = store.token(call.bearer, TokenKind.RESET) ?: store.token(call.field("resetToken", "token"), TokenKind.RESET)
            ?: store.token(call.bearer, TokenKind.AUTH)
            ?: throw HttpError(401, "INVALID_RESET_TOKEN", "reset token missing, used or expired")
        val password = call.required("password", "newPassword")
        val broken = store.brokenRules(password)
        if (broken.isNotEmpty()) throw HttpError(400, "PASSWORD_RULES_NOT_MET", "password breaks rules: ${broken.joinToString()}",
            mapOf("brokenRules" to JsonArray(broken.map { JsonPrimitive(it) })))
        val user = store.userById(token.userId) ?: throw HttpError(404, "USER_NOT_FOUND")
        user.password = password
        user.failedLogins = 0; user.lockedUntil = null
        if (token.kind == TokenKind.RESET) store.tokens.remove(token.value)
        return Reply.json(buildJsonObject { put("message", "Password updated") })
    }

    /** PasswordRegexResponse from the seed's rules. */
    private fun passwordRules(call: Call): Reply = Reply.json(buildJsonObject {
        put("message", "success")
        putJsonArray("data") {
            seed.passwordRules.forEach { r -> addJsonObject { put("key", r.key); put("regex", r.regex); put("flags", r.flags) } }
        }
    })

    /** Bearer = refresh (sign-in) token; rotates it and answers a new AuthTokensResponse. */
    private fun exchange(call: Call): Reply {
        val t = store.token(call.bearer, TokenKind.REFRESH) ?: throw HttpError(401, "INVALID_REFRESH_TOKEN", "refresh token missing, revoked or expired")
        store.tokens.remove(t.value)
        val user = store.userById(t.userId) ?: throw HttpError(401, "USER_NOT_FOUND")
        return Reply.json(issue(user, withReset = false))
    }

    private fun magicLink(call: Call): Reply {
        val code = call.required("magicLinkCode")
        val link = seed.magicLinks.firstOrNull { it.code == code && code !in store.usedMagicLinks }
            ?: throw HttpError(401, "INVALID_MAGIC_LINK", "unknown or used magic link code")
        val user = store.userByPhone(link.mobileNumber) ?: throw HttpError(404, "USER_NOT_FOUND")
        store.usedMagicLinks += code
        return Reply.json(issue(user, withReset = false))
    }

    /** UserCredentials of the bearer. */
    private fun profile(call: Call): Reply {
        val user = call.requireUser()
        val token = store.token(call.bearer, TokenKind.AUTH)!!
        return Reply.json(buildJsonObject {
            put("userId", user.userId)
            put("mobileNumber", user.mobileNumber)
            put("evCustomerId", "ev-" + user.userId)
            putJsonArray("emails") { user.emails.forEach { add(it) } }
            put("loginProvider", "CUSTOM")
            put("creationTimestamp", user.createdAt)
            put("issuer", call.baseUrl)
            put("expirationTimestamp", token.expires.toEpochMilli())
            put("tokenIdentifier", token.value.substringAfter('-').take(8))
        })
    }

    private fun logout(call: Call): Reply {
        val user = call.requireUser()
        store.tokens.values.removeIf { it.userId == user.userId && (it.kind == TokenKind.AUTH || it.kind == TokenKind.REFRESH) }
        return Reply.json(buildJsonObject { put("message", "Logged out") })
    }

    /** Deletes the account: the user, its devices and every token it holds are gone. */
    private fun deleteUser(call: Call): Reply {
        val user = call.requireUser()
        store.tokens.values.removeIf { it.userId == user.userId }
        store.users.values.remove(user)
        return Reply.json(buildJsonObject { put("message", "Account deleted") })
    }

    /** Keeps the device (DeviceInfo + push token) under its id and echoes it with the id. */
    private fun device(call: Call): Reply {
        val user = call.requireUser()
        val id = call.field("deviceId", "id", "uuid") ?: "d${store.nextId()}"
        val stored = JsonObject(call.body + mapOf("deviceId" to JsonPrimitive(id), "userId" to JsonPrimitive(user.userId)))
        user.devices[id] = stored
        return Reply.json(JsonObject(stored + mapOf("status" to JsonPrimitive("registered"))))
    }

    /** SafeModeResponse {status, value: ON|OFF}; POST {value} sets it. */
    private fun safeMode(call: Call): Reply {
        val user = call.requireUser()
        if (call.method == "POST") {
            val v = call.body["value"] as? JsonPrimitive ?: throw HttpError(400, "BAD_REQUEST", "missing field value")
            user.safeMode = v.booleanOrNull ?: when (v.content.uppercase()) {
                "ON", "TRUE", "1" -> true
                "OFF", "FALSE", "0" -> false
                else -> throw HttpError(400, "BAD_REQUEST", "value must be ON or OFF")
            }
        }
        return Reply.json(buildJsonObject { put("status", "success"); put("value", if (user.safeMode) "ON" else "OFF") })
    }

    /** ConsentUserResponse with the user's answer; POST/PUT records consent ({consented:false} withdraws it). */
    private fun consent(call: Call): Reply {
        val user = call.requireUser()
        val code = call.params.getValue("code")
        val c = seed.consents.firstOrNull { it.s("consentCode") == code } ?: throw HttpError(404, "CONSENT_NOT_FOUND", "unknown consent $code")
        if (call.method != "GET") {
            val yes = (call.body["consented"] ?: call.body["userConsented"] ?: call.body["value"])
                ?.jsonPrimitive?.booleanOrNull ?: true
            if (yes) user.consents += code else user.consents -= code
        }
        return Reply.json(JsonObject(c + mapOf("userConsented" to JsonPrimitive(code in user.consents))))
    }

    private fun favoriteItem(a: JsonObject) = buildJsonObject {
        put("assettypeexternal", a.s("assetTypeExternal"))
        put("assettypeinternal", a.s("assetTypeInternal"))
        put("imagebanner", a.s("imageBanner"))
        put("imagelandscape", a.s("imageLandscape"))
        put("imageportrait", a.s("imagePortrait"))
        put("name", a.s("name"))
        put("id", a.s("contentId"))
        put("isFamilySafe", a.b("familySafe"))
        put("requiredPackage", a.i("requiredPackage"))
        put("requiredConsentCode", str(a.s("requiredConsentCode").ifEmpty { null }))
        put("reverseOrder", a.b("reverseOrder"))
    }

    /** GET: List<FavoriteItem> (newest first, localised); DELETE: clears them all. */
    private fun favorites(call: Call): Reply {
        val user = call.requireUser()
        if (call.method == "DELETE") user.favorites.clear()
        val locale = call.query["locale"].orEmpty()
        return Reply.json(JsonArray(user.favorites.reversed().mapNotNull { store.asset(it) }
            .map { favoriteItem(Catalog.localize(it, locale)) }))
    }

    /** AddRemoveFavoriteResponse {id, favorite}: PUT/POST adds, DELETE removes, GET tells. */
    private fun favorite(call: Call): Reply {
        val user = call.requireUser()
        val id = call.params.getValue("id")
        store.asset(id) ?: throw HttpError(404, "ASSET_NOT_FOUND", "unknown asset $id")
        when (call.method) {
            "PUT", "POST" -> { user.favorites.remove(id); user.favorites.add(id) }
            "DELETE" -> user.favorites.remove(id)
        }
        return Reply.json(buildJsonObject { put("id", id); put("favorite", id in user.favorites) })
    }

    /** POST {contentId, progressInSeconds} stores; GET: ContinueWatchingResponse, newest first, finished ones left out. */
    private fun playheads(call: Call): Reply {
        val user = call.requireUser()
        if (call.method == "POST") {
            val id = call.required("contentId")
            store.asset(id) ?: throw HttpError(404, "ASSET_NOT_FOUND", "unknown asset $id")
            val secs = call.required("progressInSeconds").toDoubleOrNull()?.toLong()
                ?: throw HttpError(400, "BAD_REQUEST", "progressInSeconds must be a number")
            user.playheads.remove(id)
            user.playheads[id] = Playhead(id, secs, System.currentTimeMillis())
            return Reply.json(buildJsonObject { put("responseCode", 200); put("contentId", id); put("progressInSeconds", secs.toString()) })
        }
        val locale = call.query["locale"].orEmpty()
        val items = user.playheads.values.sortedByDescending { it.at }.mapNotNull { p ->
            val a = store.asset(p.contentId)?.let { Catalog.localize(it, locale) } ?: return@mapNotNull null
            val durationSecs = a.i("duration").toLong() * 60
            if (durationSecs > 0 && p.seconds >= durationSecs) return@mapNotNull null
            buildJsonObject {
                put("contentId", a.s("contentId"))
                put("title", a.s("name"))
                put("description", a.s("description"))
                put("assetTypeInternal", a.s("assetTypeInternal"))
                put("assetTypeExternal", a.s("assetTypeExternal"))
                put("duration", durationSecs)
                put("progressInSeconds", p.seconds.toInt())
                put("seasonNumber", a.i("seasonNumber"))
                put("episodeNumber", a.i("episodeNumber"))
                put("seriesId", a.s("seriesId"))
                put("seasonId", a.s("seasonId"))
                put("imagePortrait", a.s("imagePortrait"))
                put("imageLandscape", a.s("imageLandscape"))
                put("imageBanner", a.s("imageBanner"))
            }
        }
        return Reply.json(buildJsonObject { put("responseCode", 200); put("data", JsonArray(items)) })
    }

    /** RatingIdResponse {ratingId: {ratingId}}; one session per user and content. */
    private fun ratingSession(call: Call): Reply {
        val user = call.requireUser()
        val contentId = call.required("contentId")
        store.asset(contentId) ?: throw HttpError(404, "ASSET_NOT_FOUND", "unknown asset $contentId")
        val contentType = call.field("contentType").orEmpty()
        val seasonId = call.field("seasonId").orEmpty()
        val episodeId = call.field("episodeId").orEmpty()
        val session = store.ratings.values.firstOrNull {
            it.userId == user.userId && it.contentId == contentId && it.seasonId == seasonId && it.episodeId == episodeId
        } ?: RatingSession("r${store.nextId()}", user.userId, contentId, contentType, seasonId, episodeId).also { store.ratings[it.id] = it }
        return Reply.json(buildJsonObject { putJsonObject("ratingId") { put("ratingId", session.id) } })
    }

    private fun session(call: Call): RatingSession {
        val user = call.requireUser()
        return store.ratings[call.params.getValue("id")]?.takeIf { it.userId == user.userId }
            ?: throw HttpError(404, "RATING_NOT_FOUND", "unknown rating session")
    }

    /** RatingVisibilityResponse: the prompt shows until the user rated or dismissed. */
    private fun ratingVisibility(call: Call): Reply {
        val s = session(call)
        return Reply.json(buildJsonObject { put("showContent", s.status == null || s.status == "remind_later") })
    }

    /** Body {status: rated|dismissed|remind_later, rating}; RatingResponse {status}. */
    private fun submitRating(call: Call): Reply {
        val s = session(call)
        val status = call.required("status")
        if (status !in listOf("rated", "dismissed", "remind_later")) throw HttpError(400, "BAD_REQUEST", "unknown status $status")
        val rating = call.field("rating")?.toIntOrNull() ?: 0
        if (status == "rated" && rating !in 1..5) throw HttpError(400, "BAD_REQUEST", "rating must be 1..5")
        s.status = status; s.rating = rating
        return Reply.json(buildJsonObject { put("status", "success") })
    }
}

