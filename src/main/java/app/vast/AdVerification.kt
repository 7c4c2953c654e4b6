package app.vast

/**
 * A VAST AdVerification: the verification vendor, its script urls and its parameters.
 */
data class AdVerification(
    val vendor: String?,
    val javaScriptResources: ArrayList<String>,
    val verificationParameters: String?
)
