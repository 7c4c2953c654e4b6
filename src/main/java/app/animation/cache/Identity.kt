package app.animation.cache

/**
 * A user identity.
 *
 * @param userId The user id.
 * @param deviceId The device id.
 * @param userProperties Additional user properties.
 */
data class Identity(
    val userId: String?,
    val deviceId: String?,
    val userProperties: Map<String, String>
) {
    /**
     * Secondary constructor for callers with no properties; both ids default to null and the
     * property map starts empty.
     */
    constructor(userId: String? = null, deviceId: String? = null) : this(userId, deviceId, emptyMap())
}
