// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: request/response plumbing and the router.
package stub.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URLDecoder

val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; isLenient = true }

/** A reply: a status and either JSON or raw bytes. */
class Reply(val status: Int, val body: ByteArray, val contentType: String) {
    companion object {
        fun json(element: JsonElement, status: Int = 200) =
            Reply(status, json.encodeToString(JsonElement.serializer(), element).toByteArray(), "application/json; charset=utf-8")
        fun text(text: String, contentType: String, status: Int = 200) = Reply(status, text.toByteArray(), contentType)
    }
}

/** Thrown by handlers to answer with an error status and a JSON body {error, message, ...extra}. */
class HttpError(val status: Int, val error: String, message: String = error, val extra: Map<String, JsonElement> = emptyMap()) :
    RuntimeException(message)

fun HttpError.toReply() = Reply.json(buildJsonObject {
    put("statusCode", status)
    put("error", error)
    put("message", message)
    extra.forEach { (k, v) -> put(k, v) }
}, status)

/** Who may call a route: anyone, a signed-in user (bearer auth token), or either. */
enum class Access { PUBLIC, USER, OPTIONAL_USER }

/** One incoming request as the handlers see it. */
class Call(val exchange: HttpExchange, val path: String, val params: Map<String, String>, val baseUrl: String) {
    val method: String = exchange.requestMethod.uppercase()
    val query: Map<String, String> = parseQuery(exchange.requestURI.rawQuery)
    private val rawBody: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject(emptyMap())
        else runCatching { json.parseToJsonElement(rawBody) as JsonObject }
            .getOrElse { throw HttpError(400, "BAD_REQUEST", "body is not a JSON object") }
    }
    val bearer: String? get() = exchange.requestHeaders.getFirst("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    /** Set by the router for USER / OPTIONAL_USER routes. */
    var user: User? = null
    fun requireUser(): User = user ?: throw HttpError(401, "UNAUTHORIZED", "missing or invalid bearer token")

    /** The first of the given body fields that is present, as text. */
    fun field(vararg names: String): String? = names.firstNotNullOfOrNull { n ->
        body[n]?.takeIf { it !is JsonNull }?.jsonPrimitive?.contentOrNull
    }
    fun required(vararg names: String): String =
        field(*names)?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "BAD_REQUEST", "missing field ${names.first()}")

    companion object {
        fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { part ->
                val i = part.indexOf('=')
                val k = if (i < 0) part else part.substring(0, i)
                val v = if (i < 0) "" else part.substring(i + 1)
                URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
            }
    }
}

// A route: method, path pattern ("a/{id}", or a last segment "**" taking any tail, given as params["**"]), access, handler.
class Route(val method: String, pattern: String, val access: Access, val handler: (Call) -> Reply) {
    private val parts = pattern.trim('/').split('/')

    fun match(path: String): Map<String, String>? {
        val segs = path.split('/')
        val params = HashMap<String, String>()
        for ((i, p) in parts.withIndex()) {
            if (p == "**") { params["**"] = segs.drop(i).joinToString("/"); return params }
            val s = segs.getOrNull(i) ?: return null
            when {
                p.startsWith("{") && p.endsWith("}") -> params[p.substring(1, p.length - 1)] = URLDecoder.decode(s, Charsets.UTF_8)
                p != s -> return null
            }
        }
        return if (segs.size == parts.size) params else null
    }
}

class Router {
    val routes = ArrayList<Route>()
    fun get(p: String, a: Access, h: (Call) -> Reply) { routes += Route("GET", p, a, h) }
    fun post(p: String, a: Access, h: (Call) -> Reply) { routes += Route("POST", p, a, h) }
    fun put(p: String, a: Access, h: (Call) -> Reply) { routes += Route("PUT", p, a, h) }
    fun delete(p: String, a: Access, h: (Call) -> Reply) { routes += Route("DELETE", p, a, h) }
}

fun str(v: String?): JsonElement = if (v == null) JsonNull else JsonPrimitive(v)
