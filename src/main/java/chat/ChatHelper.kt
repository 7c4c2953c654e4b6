package chat

import app.config.coroutines.ConfigRepository

/** The configuration repository as the graph hands it to the view models (its case [kind]). */
class ChatHelper(val configRepository: ConfigRepository, val kind: Int)
