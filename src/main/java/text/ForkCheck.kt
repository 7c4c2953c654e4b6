/*
 * Wraps one runner call in a lambda object whose fields fix its arguments.
 */
package text

import branches.ForkBranch
import context.ForkContext
import forking.ForkRunner

/** Checks whether [runner] takes [branch] in [context] (with [current] as the branch now taken); [kind] names the lambda. */
class ForkCheck(
    private val runner: ForkRunner?,
    private val context: ForkContext?,
    private val branch: ForkBranch?,
    private val current: ForkBranch?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Gives false when runner is null or its run returns null.
     */
    override fun invoke(): Any? = runner?.run(context, branch, current) ?: false
}
