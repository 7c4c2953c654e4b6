/*
 * Creates the owner's serializer for the peer, then builds an identity storage configuration from
 * the owner's config and registers it with the flow tracker, storing the result as the owner's
 * context.
 */
package app.events.serialization

suspend fun cacheWriteSuspend(owner: Component, peer: Component): Boolean {
    val config: ComponentConfig = owner.config

    owner.serializer = config.serializerFactory.create(peer)

    val storageConfig = StorageConfiguration(
        name = config.instanceName,
        apiKey = config.apiKey,
        client = config.flowTracker,
        storageDirectory = config.storageDirectory(),
        fileName = "identity",
        logger = config.loggerFactory.create(owner),
    )
    owner.context = config.flowTracker.register(storageConfig)

    // hand the same identity storage configuration to the peer
    attach(peer, storageConfig)

    // The result is constant, so callers never see a failure through it.
    return true
}
