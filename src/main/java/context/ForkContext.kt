package context

/** What a [forking.ForkRunner] tries branches in. */
interface ForkContext
