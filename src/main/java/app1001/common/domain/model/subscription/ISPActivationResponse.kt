package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

/** Reply of `svod/aggregation/osn` and `svod/aggregation/tod`; "ok" means unlocked. */
@Serializable
data class ISPActivationResponse(
    val status: String? = null,
    val message: String? = null
)
