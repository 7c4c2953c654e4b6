// Stub backend: a stand-in for the app's backend servers (gateway, CMS, search, image resizer, CDN).
// Not part of the app. This file: the command-line entry point.
package stub.backend

import java.io.File

/**
 * Usage: Main [port] [seed.json]. Port defaults to $STUB_BACKEND_PORT or 8080 (0 = any free port);
 * the seed to $STUB_BACKEND_DATA or the bundled seed.json. $STUB_BACKEND_BASE_URL overrides the
 * base URL named in answers (default http://<Host of the request>/).
 */
object Main {
    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.getOrNull(0)?.toInt() ?: System.getenv("STUB_BACKEND_PORT")?.toInt() ?: 8080
        val data = (args.getOrNull(1) ?: System.getenv("STUB_BACKEND_DATA"))?.let { File(it) }
        val server = BackendServer(BackendServer.loadSeed(data), System.getenv("STUB_BACKEND_BASE_URL"))
        val bound = server.start(port)
        println("[stub-backend] listening on http://127.0.0.1:$bound/ (${server.routes.size} routes, seed: ${data ?: "bundled seed.json"})")
        Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
        Thread.currentThread().join()
    }
}
