package app.player.config

/** The video player's catalog settings from the Mika configuration, with the interface locale. */
data class PlayerConfig2(
    val endpointUrl: String,
    val accountId: String,
    val policyKey: String,
    val locale: String,
)
