package connection

import java.net.HttpURLConnection

/** An opened HTTP connection and the kind of request it was opened for. */
class ConnectionResult(val connection: HttpURLConnection, val type: Int)
