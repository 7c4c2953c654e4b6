/*
 * A one-method contract for trying a branch at a forking point; being a fun interface, a lambda
 * can implement it.
 */
package forking

import branches.ForkBranch
import context.ForkContext

/** Tries [branch] in [context], given the [current] branch; true when the branch handled the point. */
fun interface ForkRunner {
    fun run(context: ForkContext?, branch: ForkBranch?, current: ForkBranch?): Boolean
}
