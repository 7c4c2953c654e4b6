package app.account

import app.network.backendJson
import kotlinx.serialization.json.Json

/** The JSON format of the gateway's bodies. */
val ApiSerializer: Json = backendJson()
