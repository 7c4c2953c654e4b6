// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: the seed data model (read from seed.json) and the state kept in memory.
package stub.backend

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import java.security.SecureRandom
import java.time.Instant
import java.util.UUID

@Serializable
data class Seed(
    val tokenTtlSeconds: Long = 3600,
    val otpTtlSeconds: Long = 300,
    val maxLoginFailures: Int = 5,
    val lockoutMinutes: Long = 15,
    /** MikaConfigurationResponse; every "{base}" in its strings becomes this server's base URL. */
    val config: JsonObject,
    /** PasswordRegexRule list: every rule's regex must be found in a new password. */
    val passwordRules: List<PasswordRule>,
    val dictionaries: Map<String, Map<String, String>> = emptyMap(),
    val users: List<SeedUser> = emptyList(),
    val magicLinks: List<MagicLink> = emptyList(),
    val layouts: List<Layout> = emptyList(),
    /** Catalogue items in the shape of the app's MikaAssetsItem, plus "playlists" and "translations". */
    val assets: List<JsonObject> = emptyList(),
    /** ConsentUserResponse bodies without userConsented. */
    val consents: List<JsonObject> = emptyList(),
    val packages: List<Package> = emptyList(),
    val vouchers: List<Voucher> = emptyList(),
    val products: List<Product> = emptyList(),
    /** Purchases the store stand-in has recorded; a Play purchase activates only if its token is here. */
    val purchases: List<Purchase> = emptyList(),
    val isps: List<Isp> = emptyList(),
)

@Serializable data class PasswordRule(val key: String, val regex: String, val flags: String = "")
@Serializable data class SeedUser(
    val userId: String, val mobileNumber: String, val password: String? = null,
    val emails: List<String> = emptyList(), val safeMode: Boolean = false,
)
@Serializable data class MagicLink(val code: String, val mobileNumber: String)
@Serializable data class MenuEntry(
    val title: String, val icon: String = "", val pageId: String,
    val hiddenWhenUserAuthenticated: Boolean = false, val requireAuthentication: Boolean = false,
)
@Serializable data class LayoutContainer(
    val title: String, val template: String, val playlistId: String = "", val recommendationId: String = "",
    val isViewAll: Boolean = false, val isLiveContent: Boolean = false, val assetIds: List<String> = emptyList(),
)
@Serializable data class Layout(
    val id: String, val title: String, val template: String = "MODULAR", val contentText: String = "",
    val colorsMap: Map<String, String> = emptyMap(), val menu: List<MenuEntry> = emptyList(),
    val containers: List<LayoutContainer> = emptyList(),
    val translations: Map<String, Map<String, String>> = emptyMap(),
)
/** A package: its code is what assets name in requiredPackage; partners it unlocks (osn, tod). */
@Serializable data class Package(
    val code: Int, val name: String, val type: String = "MONTHLY", val priceCharged: Double = 0.0,
    val currencyCode: String = "JOD", val partners: List<String> = emptyList(),
    /** Other package codes this package also covers. */
    val includes: List<Int> = emptyList(),
)
@Serializable data class Voucher(val code: String, val packageCode: Int, val days: Long)
@Serializable data class Product(val productId: String, val packageCode: Int, val days: Long)
@Serializable data class Purchase(val purchaseToken: String, val productId: String)
@Serializable data class IspLine(
    val username: String, val firstname: String = "", val lastname: String = "", val phone: String = "",
    val email: String = "", val id: Int = 0,
)
@Serializable data class Isp(
    val id: String, val name: String, val packageCode: Int, val eligibleUsernames: List<String> = emptyList(),
    /** The subscriber line the ISP's auto-login recognises (stands in for the caller's network line). */
    val line: IspLine? = null,
)

// ---- state kept while running ----

class User(
    val userId: String, var mobileNumber: String, var password: String?, val emails: List<String>,
    var safeMode: Boolean, val createdAt: Long = System.currentTimeMillis(),
) {
    var failedLogins = 0
    var lockedUntil: Instant? = null
    val favorites = LinkedHashSet<String>()
    val playheads = LinkedHashMap<String, Playhead>()
    val consents = HashSet<String>()
    val devices = LinkedHashMap<String, JsonObject>()
    val subscriptions = ArrayList<Sub>()
}

class Playhead(val contentId: String, val seconds: Long, val at: Long)
class Sub(
    val id: Int, val orderId: Int, val pkg: Package, val start: Instant, val end: Instant,
    val source: String, val paymentMethod: String, val code: String,
) {
    fun active(now: Instant = Instant.now()) = !now.isBefore(start) && now.isBefore(end)
}
enum class TokenKind { AUTH, REFRESH, RESET, PLAYBACK, ISP }
class Token(val value: String, val kind: TokenKind, val userId: String, val expires: Instant, val subject: String = "")
class Otp(val code: String, val expires: Instant)
class RatingSession(
    val id: String, val userId: String, val contentId: String, val contentType: String,
    val seasonId: String, val episodeId: String,
) { var status: String? = null; var rating: Int? = null }

/** All data of the running stub; every access goes through [lock]. */
class Store(val seed: Seed) {
    val lock = Any()
    private val random = SecureRandom()
    val users = LinkedHashMap<String, User>() // by phone digits
    val tokens = HashMap<String, Token>()
    val otps = HashMap<String, Otp>() // by phone digits
    val sentSms = ArrayList<String>() // the number of each SMS sent, in order
    val ratings = HashMap<String, RatingSession>()
    val usedVouchers = HashSet<String>()
    val usedPurchases = HashSet<String>()
    val usedMagicLinks = HashSet<String>()
    private var nextId = 1000

    init {
        seed.users.forEach {
            users[digits(it.mobileNumber)] = User(it.userId, it.mobileNumber, it.password, it.emails, it.safeMode)
            it.password?.let { p ->
                val broken = brokenRules(p)
                if (broken.isNotEmpty()) println("[stub-backend] warning: seed password of ${it.mobileNumber} breaks rules $broken")
            }
        }
    }

    fun nextId() = ++nextId
    fun newToken(kind: TokenKind, userId: String, ttlSeconds: Long, subject: String = ""): Token {
        val t = Token(kind.name.lowercase() + "-" + UUID.randomUUID(), kind, userId, Instant.now().plusSeconds(ttlSeconds), subject)
        tokens[t.value] = t
        return t
    }
    fun otpCode(): String = (random.nextInt(900000) + 100000).toString()

    /** A live token of the given kind, or null. */
    fun token(value: String?, kind: TokenKind): Token? {
        if (value == null) return null
        return tokens[value]?.takeIf { it.kind == kind && Instant.now().isBefore(it.expires) }
    }

    fun userById(id: String) = users.values.firstOrNull { it.userId == id }
    fun userByPhone(phone: String) = users[digits(phone)]

    /** Keys of the password rules the password does not satisfy. */
    fun brokenRules(password: String): List<String> = seed.passwordRules.filter { rule ->
        val opts = if (rule.flags.contains('i')) setOf(RegexOption.IGNORE_CASE) else emptySet()
        !Regex(rule.regex, opts).containsMatchIn(password)
    }.map { it.key }

    fun pkg(code: Int) = seed.packages.firstOrNull { it.code == code }
    fun asset(id: String) = seed.assets.firstOrNull { it.s("contentId") == id }

    /** True when the user's active subscriptions cover the asset's requiredPackage (0 = free). */
    fun entitled(user: User?, asset: JsonObject): Boolean {
        val required = asset.i("requiredPackage")
        if (required == 0) return true
        return user?.subscriptions?.any { it.active() && (it.pkg.code == required || required in it.pkg.includes) } == true
    }

    companion object {
        fun digits(phone: String) = phone.filter { it.isDigit() }
    }
}

fun JsonObject.s(key: String): String = (this[key] as? JsonPrimitive)?.contentOrNull ?: ""
fun JsonObject.i(key: String): Int = (this[key] as? JsonPrimitive)?.intOrNull ?: 0
fun JsonObject.b(key: String): Boolean = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false
