/*
 * Once the owner's job yields true, saves a new Identity built from key and the loaded device id,
 * marked Updated; otherwise nothing is saved.
 */
package app.events.serialization

suspend fun persistUpdateSuspend(owner: Component, key: String) {
    if (owner.job.await()) {
        val identityManager = owner.context.identityManager
        val contents = identityManager.load()
        val newIdentity = Identity(key, contents.deviceId)
        identityManager.save(newIdentity, IdentityChange.Updated)
    }
}
