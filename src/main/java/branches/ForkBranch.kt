package branches

/** One branch a [forking.ForkRunner] can take at a [forking.ForkingPoint]. */
interface ForkBranch
