/*
 * Wraps one of three pieces of work as a no-argument function, choosing the branch from kind each
 * time invoke runs. Kind 0 removes a PlaybackService from an AdState's status listeners. Kind 1
 * builds a value from the argument through library calls. Any other kind maps each element of the
 * argument's g() list against owner.
 */
package ads

import java.util.Collections

/**
 * A no-argument task whose work is chosen by [kind].
 */
internal class ActionTask : Function0<Any?> {
    val kind: Int
    val owner: Any?
    val argument: Any?

    constructor(argument: td.o_2, owner: Any?, kind: Int) {
        this.kind = kind
        this.argument = argument
        this.owner = owner
    }

    /**
     * Task that passes [argument] to [AdState.removeStatusListener].
     */
    constructor(owner: AdState, argument: PlaybackService) {
        this.kind = 0
        this.owner = owner
        this.argument = argument
    }

    /**
     * Kind 0 returns Unit, kind 1 returns the built value, and other kinds return a new list.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val service = argument as PlaybackService
                val adState = owner as AdState
                adState.removeStatusListener(service)
                return Unit
            }
            1 -> {
                val attributes = fe.G_2.c
                val typeConstructor = (argument as td.i_2).n()
                val scopeFactory = td.g_2(this, 0)
                return fe.d_2.s(
                    Yd.k_2(ee.l.e, scopeFactory),
                    attributes,
                    typeConstructor,
                    Collections.emptyList(),
                    false
                )
            }
            else -> {
                val result = oe.f_2<Any?>()
                // Element order is kept; an empty g() list gives an empty result.
                for (parameter in (argument as td.u_2).g()) {
                    result.add(parameter.c_3(owner as fe.W_2))
                }
                return result
            }
        }
    }
}
