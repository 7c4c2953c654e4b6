package parsing

import app.network.backendJson
import kotlinx.serialization.json.Json

/** The JSON settings of the backend's answers, for JSON the app reads out of them. */
val appJson: Json = backendJson()
