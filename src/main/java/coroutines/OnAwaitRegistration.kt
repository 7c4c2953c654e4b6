/*
 * Registers a select against job by reading job.E() until one case applies: an h0_2 that job.T
 * accepts stores J_2.w's return value in the select's c, and any other value stores a result in
 * the select's e.
 */
package coroutines

import Ee.h_2
import kotlinx.coroutines.selects.SelectInstance
import coroutines.C0_2
import coroutines.J_2
import coroutines.h0_2
import coroutines.w0_2
import coroutines.w_2

internal object OnAwaitRegistration : Function3<C0_2, SelectInstance<*>, Any?, Unit> {
    override fun invoke(job: C0_2, select: SelectInstance<*>, ignored: Any?) {
        // When job.T returns a negative number the branch ends without breaking, so the loop
        // rereads job.E() and tries again.
        loop@ while (true){
            val state = job.E()
            when (state) {
                is h0_2 -> if (job.T(state) >= 0) {
                    val handle = J_2.w(job, false, w0_2(job, select, 0), 3)
                    (select as h_2).c = handle
                    break@loop
                }
                else -> {
                    // A w_2 value is stored as is; any other value is first passed through J_2.N.
                    val result: Any? = if (state is w_2) state else J_2.N(state)
                    (select as h_2).e = result
                    break@loop
                }
            }
        }

    }
}
