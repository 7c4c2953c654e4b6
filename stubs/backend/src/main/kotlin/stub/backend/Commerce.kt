// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: subscriptions (none active until a voucher or a recorded purchase
// activates one), vouchers, ISPs and their eligibility, partner unlocks, playback tokens and stream URLs.
package stub.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

class Commerce(private val store: Store) {
    private val seed = store.seed

    fun register(r: Router) {
        r.get("svod/subscription", Access.USER, ::activeSubscriptions)
        r.post("svod/subscription", Access.USER, ::purchase)
        r.get("svod/subscription/latest", Access.USER, ::latest)
        r.post("svod/vouchers/activate", Access.USER, ::voucher)
        r.get("profile/isp", Access.OPTIONAL_USER, ::isps)
        r.post("svod/users/ispEligible", Access.OPTIONAL_USER, ::ispEligible)
        r.get("svod/isp/{id}", Access.OPTIONAL_USER, ::ispRedirection)
        r.get("isp/{id}/auto-login", Access.PUBLIC, ::ispAutoLogin)
        r.get("isp/{id}/user-info", Access.PUBLIC, ::ispUserInfo)
        r.get("isp/{id}/portal", Access.PUBLIC, ::ispPortal)
        r.get("svod/aggregation/{partner}", Access.USER, ::partnerUnlock)
        r.post("svod/aggregation/sp", Access.USER, ::partnerToken)
        r.post("svod/users/token", Access.USER, ::contentToken)
        r.get("svod/roya/{id}", Access.USER, ::streamUrl)
    }

    private fun iso(i: Instant) = i.truncatedTo(ChronoUnit.SECONDS).toString()

    /** Subscription as the app's SubscriptionSerializer reads it. */
    private fun subscriptionJson(s: Sub) = buildJsonObject {
        put("code", s.code)
        put("endDate", iso(s.end))
        put("priceCharged", s.pkg.priceCharged)
        put("startDate", iso(s.start))
        put("currencyCode", s.pkg.currencyCode)
        // Type and source as the app's enums name them (Monthly; GOOGLE, ISP, VOUCHER).
        put("type", s.pkg.type.lowercase().replaceFirstChar { it.uppercase() })
        put("status", if (s.active()) "Active" else "Expired")
        put("source", when (s.paymentMethod) { "voucher" -> "VOUCHER"; "google_play" -> "GOOGLE"; "isp" -> "ISP"; else -> s.source })
        put("error", "UNDEFINED")
        put("paymentMethod", s.paymentMethod)
        put("package_code", s.pkg.code)
    }

    /** Adds a subscription to the package, starting when the user's current one of that package ends. */
    private fun activate(user: User, pkg: Package, days: Long, source: String, method: String, code: String): Sub {
        val now = Instant.now()
        val start = user.subscriptions.filter { it.pkg.code == pkg.code && it.active(now) }.maxOfOrNull { it.end } ?: now
        val sub = Sub(store.nextId(), store.nextId(), pkg, start, start.plus(days, ChronoUnit.DAYS), source, method, code)
        user.subscriptions += sub
        return sub
    }

    /** ActiveSubscriptionResponse: only subscriptions running now. */
    private fun activeSubscriptions(call: Call): Reply {
        val user = call.requireUser()
        return Reply.json(buildJsonObject {
            put("subscriptions", JsonArray(user.subscriptions.filter { it.active() }.map(::subscriptionJson)))
        })
    }

    /** ActivateSubscriptionRequest: activates only a purchase the store stand-in recorded (seed "purchases"), once. */
    private fun purchase(call: Call): Reply {
        val user = call.requireUser()
        val productId = call.required("productId")
        val token = call.required("purchaseToken")
        val recorded = seed.purchases.firstOrNull { it.purchaseToken == token && it.productId == productId }
        if (recorded == null || token in store.usedPurchases)
            throw HttpError(402, "PURCHASE_NOT_VERIFIED", "no such unconsumed purchase for $productId")
        val product = seed.products.firstOrNull { it.productId == productId } ?: throw HttpError(404, "PRODUCT_NOT_FOUND")
        val pkg = store.pkg(product.packageCode) ?: throw HttpError(500, "PACKAGE_NOT_FOUND")
        store.usedPurchases += token
        val sub = activate(user, pkg, product.days, call.field("source") ?: "PlayStore", "google_play", productId)
        return Reply.json(buildJsonObject {
            put("status", "success")
            put("message", "Subscription activated")
            put("subscription", subscriptionJson(sub))
        })
    }

    /** SubscriptionLatestResponse {subscriptions: [SubscriptionLatestItem]}, newest first, ended ones too. */
    private fun latest(call: Call): Reply {
        val user = call.requireUser()
        return Reply.json(buildJsonObject {
            putJsonArray("subscriptions") {
                user.subscriptions.sortedByDescending { it.start }.forEach { s ->
                    addJsonObject {
                        put("autoRenew", s.paymentMethod == "google_play")
                        put("billingCycle", s.pkg.type)
                        put("eligibilityCode", s.pkg.code)
                        put("expiryDate", iso(s.end))
                        put("id", s.id)
                        put("isRenewable", s.paymentMethod == "google_play")
                        put("ispName", if (s.paymentMethod == "isp") JsonPrimitive(s.source) else JsonNull)
                        put("orderId", s.orderId)
                        put("packageId", s.pkg.code)
                        put("paymentMethod", s.paymentMethod)
                        put("startDate", iso(s.start))
                        put("status", if (s.active()) "active" else "expired")
                    }
                }
            }
        })
    }

    /** Refused voucher codes in a row per user id, and until when a user may not try again. */
    private val voucherFailures = HashMap<String, Int>()
    private val voucherLockedUntil = HashMap<String, Instant>()

    /**
     * ActivateVoucherResponse; each seed voucher works once. A refused voucher is answered 200 with
     * success=false and the reason in "code" (INVALID_VOUCHER_CODE, ...), which the app reads.
     * After [MAX_VOUCHER_FAILURES] refused codes in a row the user is locked out for
     * [VOUCHER_LOCKOUT_MINUTES] (TOO_MANY_ATTEMPTS, errorData.remainingTime in seconds), good codes too.
     */
    private fun voucher(call: Call): Reply {
        val user = call.requireUser()
        val code = call.required("code", "voucherCode", "voucher")
        fun fail(reason: String, msg: String, remaining: Long? = null) = Reply.json(buildJsonObject {
            put("success", false); put("status", "failed"); put("code", reason); put("error", reason); put("message", msg)
            remaining?.let { putJsonObject("errorData") { put("remainingTime", it.toDouble()) } }
        })
        val now = Instant.now()
        voucherLockedUntil[user.userId]?.takeIf { now.isBefore(it) }?.let {
            return fail("TOO_MANY_ATTEMPTS", "too many refused vouchers", ChronoUnit.SECONDS.between(now, it))
        }
        fun refuse(reason: String, msg: String): Reply {
            val failures = (voucherFailures[user.userId] ?: 0) + 1
            voucherFailures[user.userId] = failures
            if (failures < MAX_VOUCHER_FAILURES) return fail(reason, msg)
            voucherFailures.remove(user.userId)
            voucherLockedUntil[user.userId] = now.plus(VOUCHER_LOCKOUT_MINUTES, ChronoUnit.MINUTES)
            return fail("TOO_MANY_ATTEMPTS", "too many refused vouchers", VOUCHER_LOCKOUT_MINUTES * 60)
        }
        val v = seed.vouchers.firstOrNull { it.code.equals(code, ignoreCase = true) }
            ?: return refuse("INVALID_VOUCHER_CODE", "voucher not found")
        if (v.code in store.usedVouchers) return refuse("VOUCHER_ALREADY_USED", "voucher already used")
        voucherFailures.remove(user.userId)
        val pkg = store.pkg(v.packageCode) ?: throw HttpError(500, "PACKAGE_NOT_FOUND", "voucher package missing")
        store.usedVouchers += v.code
        val sub = activate(user, pkg, v.days, "Voucher", "voucher", v.code)
        return Reply.json(buildJsonObject {
            put("orderId", sub.orderId.toString())
            put("subscriptionEndDate", iso(sub.end))
            put("success", true)
            put("status", "success")
            put("code", v.code)
            put("message", "Voucher activated: ${pkg.name}")
        })
    }

    private fun isp(call: Call) = seed.isps.firstOrNull { it.id == call.params.getValue("id") }
        ?: throw HttpError(404, "ISP_NOT_FOUND", "unknown ISP")

    /**
     * ISPResponse of the caller's network: the first seed ISP with a subscriber line (which stands
     * for the caller's line); 404 when none. Its URLs point back at this server.
     */
    private fun isps(call: Call): Reply {
        val i = seed.isps.firstOrNull { it.line != null } ?: throw HttpError(404, "ISP_NOT_FOUND", "not on an ISP network")
        return Reply.json(buildJsonObject {
            put("auto_login_url", call.baseUrl + "isp/${i.id}/auto-login")
            put("base_url", call.baseUrl + "isp/${i.id}/")
            put("check_eligibility_url", call.baseUrl + "svod/users/ispEligible")
            put("get_user_info_url", call.baseUrl + "isp/${i.id}/user-info")
            put("name", i.name)
        })
    }

    /** IspStateResponse for {isp, username}. */
    private fun ispEligible(call: Call): Reply {
        val name = call.required("isp")
        val username = call.required("username")
        val i = seed.isps.firstOrNull { it.id.equals(name, true) || it.name.equals(name, true) }
            ?: throw HttpError(404, "ISP_NOT_FOUND", "unknown ISP $name")
        val eligible = username in i.eligibleUsernames
        return Reply.json(buildJsonObject {
            put("status", if (eligible) "ELIGIBLE" else "NOT_ELIGIBLE")
            put("redirectionUrl", if (eligible) JsonNull else JsonPrimitive(call.baseUrl + "isp/${i.id}/portal"))
            put("packageCode", if (eligible) JsonPrimitive(i.packageCode) else JsonNull)
        })
    }

    /** IspRedirectionResponse: the ISP's (stub) portal. */
    private fun ispRedirection(call: Call): Reply {
        val i = isp(call)
        return Reply.json(buildJsonObject { put("redirectionUrl", call.baseUrl + "isp/${i.id}/portal") })
    }

    /** The ISP's auto-login: AuthTokenResponse for the ISP's subscriber line. */
    private fun ispAutoLogin(call: Call): Reply {
        val i = isp(call)
        val line = i.line ?: return Reply.json(buildJsonObject { put("status", "failed"); put("token", JsonNull) }, 404)
        val t = store.newToken(TokenKind.ISP, "", store.seed.tokenTtlSeconds, subject = i.id + "/" + line.username)
        return Reply.json(buildJsonObject { put("status", "ok"); put("token", t.value) })
    }

    /** The ISP's user info (bearer = auto-login token): IspUserResponse. */
    private fun ispUserInfo(call: Call): Reply {
        val i = isp(call)
        val t = store.token(call.bearer ?: call.query["token"], TokenKind.ISP)?.takeIf { it.subject.startsWith(i.id + "/") }
            ?: throw HttpError(401, "INVALID_TOKEN", "missing or invalid ISP token")
        val line = i.line?.takeIf { it.username == t.subject.substringAfter('/') } ?: throw HttpError(404, "LINE_NOT_FOUND")
        return Reply.json(buildJsonObject {
            putJsonObject("data") {
                put("address", JsonNull); put("auto_renew", 0); put("balance", 0); put("company", i.name)
                put("contract_id", JsonNull); put("email", line.email); put("firstname", line.firstname); put("id", line.id)
                put("lastname", line.lastname); put("loan_balance", 0); put("name", "${line.firstname} ${line.lastname}".trim())
                put("parent_id", JsonNull); put("phone", line.phone); put("profile_id", i.packageCode)
                put("registered_on", JsonNull); put("static_ip", JsonNull); put("username", line.username)
            }
            put("status", 200)
            put("permissions", JsonArray(emptyList()))
        })
    }

    private fun ispPortal(call: Call): Reply =
        Reply.text("<html><body><h1>${isp(call).name}</h1><p>Stub ISP portal.</p></body></html>", "text/html; charset=utf-8")

    /** ISPActivationResponse: status "ok" when an active subscription's package unlocks the partner (osn, tod). */
    private fun partnerUnlock(call: Call): Reply {
        val user = call.requireUser()
        val partner = call.params.getValue("partner")
        val ok = user.subscriptions.any { it.active() && partner in it.pkg.partners }
        return Reply.json(buildJsonObject {
            put("status", if (ok) "ok" else "not_eligible")
            put("message", if (ok) "$partner unlocked" else "no active subscription includes $partner")
        })
    }

    private fun entitledOrThrow(user: User, asset: JsonObject) {
        if (!store.entitled(user, asset)) throw HttpError(403, "NO_ACTIVE_SUBSCRIPTION",
            "content needs package ${asset.i("requiredPackage")}", mapOf("status" to JsonPrimitive("error")))
    }

    private fun playbackToken(user: User, asset: JsonObject) =
        store.newToken(TokenKind.PLAYBACK, user.userId, 6 * 3600, subject = asset.s("contentId")).value

    /** {scheme, pid}: StarzplayContentTokenResponse for the asset whose streaming details carry that pid. */
    private fun partnerToken(call: Call): Reply {
        val user = call.requireUser()
        val pid = call.required("pid")
        val asset = seed.assets.firstOrNull { a ->
            listOf("hlsStreamingDetails", "mpegStreamingDetails").any { (a[it] as? JsonObject)?.s("pid") == pid }
        } ?: throw HttpError(404, "ASSET_NOT_FOUND", "no asset with pid $pid")
        entitledOrThrow(user, asset)
        return Reply.json(buildJsonObject { put("status", "ok"); put("token", playbackToken(user, asset)) })
    }

    /** {videoId}: content token for an asset the user may play. */
    private fun contentToken(call: Call): Reply {
        val user = call.requireUser()
        val id = call.required("videoId")
        val asset = store.asset(id) ?: throw HttpError(404, "ASSET_NOT_FOUND", "unknown video $id")
        entitledOrThrow(user, asset)
        return Reply.json(buildJsonObject { put("status", "ok"); put("token", playbackToken(user, asset)) })
    }

    /** StreamUrlResponse: a manifest URL under this server's stream prefix, with a playback token. */
    private fun streamUrl(call: Call): Reply {
        val user = call.requireUser()
        val id = call.params.getValue("id")
        val asset = store.asset(id) ?: throw HttpError(404, "ASSET_NOT_FOUND", "unknown content $id")
        entitledOrThrow(user, asset)
        return Reply.json(buildJsonObject {
            put("streamUrl", call.baseUrl + "stream/$id/index.m3u8?token=" + playbackToken(user, asset))
        })
    }

    companion object {
        const val MAX_VOUCHER_FAILURES = 3
        const val VOUCHER_LOCKOUT_MINUTES = 15L
    }
}
