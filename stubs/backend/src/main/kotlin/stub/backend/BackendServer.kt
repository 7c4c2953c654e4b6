// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: the server (start(port)/stop(), usable in-process by tests) and dispatch.
package stub.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The stub backend. [start] binds 127.0.0.1 (port 0 = any free port) and returns the bound port.
 * [baseUrlOverride] replaces the base URL it names in its answers (default http://<Host header>/).
 */
class BackendServer(val seed: Seed, private val baseUrlOverride: String? = null) {
    /** With the bundled seed.json. */
    constructor() : this(loadSeed())

    val store = Store(seed)
    private val router = Router().also {
        Account(store).register(it)
        Catalog(store).register(it)
        Commerce(store).register(it)
        Ads(store).register(it)
    }
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server?.address?.port ?: throw IllegalStateException("not started")
    val baseUrl: String get() = baseUrlOverride ?: "http://127.0.0.1:$port/"
    val routes: List<Route> get() = router.routes

    fun start(port: Int = 0): Int {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val ex = Executors.newFixedThreadPool(8) { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        s.executor = ex
        s.createContext("/") { handle(it) }
        s.start()
        server = s; executor = ex
        return s.address.port
    }

    fun stop() {
        server?.stop(0); executor?.shutdownNow()
        server = null; executor = null
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            dispatch(ex)
        } catch (e: HttpError) {
            e.toReply()
        } catch (e: Exception) {
            e.printStackTrace()
            HttpError(500, "INTERNAL_SERVER_ERROR", e.toString()).toReply()
        }
        println("[stub-backend] ${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) }
        ex.close()
    }

    private fun dispatch(ex: HttpExchange): Reply {
        val path = (URI(ex.requestURI.rawPath).path ?: "").split('/').filter { it.isNotEmpty() }.joinToString("/")
        val method = ex.requestMethod.uppercase()
        val matches = router.routes.mapNotNull { r -> r.match(path)?.let { r to it } }
        if (matches.isEmpty()) throw HttpError(404, "NOT_FOUND", "no endpoint $path")
        val (route, params) = matches.firstOrNull { it.first.method == method }
            ?: throw HttpError(405, "METHOD_NOT_ALLOWED", "$method not allowed on $path")
        val host = ex.requestHeaders.getFirst("Host")
        val call = Call(ex, path, params, baseUrlOverride ?: if (host != null) "http://$host/" else baseUrl)
        synchronized(store.lock) {
            if (route.access != Access.PUBLIC) {
                val raw = call.bearer
                val token = store.token(raw, TokenKind.AUTH)
                call.user = token?.let { store.userById(it.userId) }
                if (route.access == Access.USER && call.user == null) {
                    val known = raw?.let { store.tokens[it] }
                    if (known != null && known.kind == TokenKind.AUTH && Instant.now().isAfter(known.expires))
                        throw HttpError(401, "TOKEN_EXPIRED", "auth token expired")
                    throw HttpError(401, "UNAUTHORIZED", "missing or invalid bearer token")
                }
            }
            return route.handler(call)
        }
    }

    companion object {
        /** Seed from a JSON file, or the bundled seed.json when [file] is null. */
        fun loadSeed(file: File? = null): Seed {
            val text = file?.readText() ?: BackendServer::class.java.getResourceAsStream("/seed.json")!!
                .readBytes().toString(Charsets.UTF_8)
            return json.decodeFromString(Seed.serializer(), text)
        }
    }
}
