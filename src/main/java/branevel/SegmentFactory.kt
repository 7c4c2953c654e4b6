/*
 * Holds a static function-reference object whose invoke creates a SemaphoreSegment linked to an
 * earlier one.
 */
package branevel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to `createSegment` that builds the next [SemaphoreSegment] after the given one.
 */
class SegmentFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Long, SemaphoreSegment?) -> SemaphoreSegment {

    /**
     * Builds the segment directly rather than calling the referenced method; p1 may be null, and
     * the third argument is always 0.
     */
    override fun invoke(p0: Long, p1: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p0, p1, 0)

    companion object {
        // This is the one shared instance; its metadata names createSegment on Semaphores.
        @JvmField
        val SEGMENT_FACTORY: SegmentFactory = SegmentFactory(
            2,
            Semaphores::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1,
        )
    }
}
