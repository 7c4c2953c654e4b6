package branevel

/**
 * Unlocks [semaphore] on behalf of the owner held by [waiter]; any [index] other than 0
 * first records that owner on the lock.
 */
class CancelHandler(
    val semaphore: LockImpl,
    val waiter: OwnedContinuation,
    val index: Int,
) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored; both branches end with unlocking as the waiter's owner.
     */
    override fun invoke(e: Throwable?) {
        when (index) {
            0 -> {
                semaphore.unlock(waiter.owner)
            }
            else -> {
                // Records the waiter's owner on the lock first, so the unlock below is made as
                // that owner.
                LockImpl.OWNER
                    .set(
                        semaphore,
                        waiter.owner,
                    )
                semaphore.unlock(waiter.owner)
            }
        }
    }
}
