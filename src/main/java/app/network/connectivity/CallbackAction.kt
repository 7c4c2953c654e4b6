/*
 * Runs one of several unrelated deferred actions chosen by caseIndex, casting the stored receiver
 * and argument to the types that branch expects. A caller builds an instance with an index, a
 * receiver and an argument, then invokes it with no parameters. If the receiver or argument does
 * not match what its index expects, the cast in that branch throws.
 */
package app.network.connectivity

import app.cast.EventMapper
import app.country.CountryData
import app1001.common.domain.model.createDownloadMedia
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadItemShow
import td.P
import td.j_2
import td.u_2
import td.e_2
import td.o_2
import app.dispatch.t_2
import app.render.M_2
import qd.y_2
import fe.W_2
import E0.V_2
import ye.k_2

class CallbackAction(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : () -> Any? {
    /**
     * The result depends on the branch: Unit for the side-effect cases, a P or null for case 6,
     * and for any index outside 0 to 9 the receiver if it is non-null, otherwise the result of the
     * call on the argument.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // The platform throws if this callback instance was never registered, so the argument must
        // be the same object that was passed to register.
        0 -> (receiver as ConnectivityManagerRef).connectivityManager.unregisterNetworkCallback(argument as NetworkCallbackImpl)
        1 -> (receiver as VpnNetworkMonitor).connectivityManager.unregisterNetworkCallback(argument as NetworkCallbackImpl)
        // Only the show's id reaches the callback, not the item itself.
        2 -> (receiver as (String) -> Unit)((argument as DownloadItemShow).id)
        3 -> (receiver as (DownloadItem) -> Unit)(argument as DownloadItem)
        // Cases 4 and 5 convert a movie or an episode into download media before handing it to the
        // EventMapper, then yield Unit whatever the mapper returns.
        4 -> {
            (receiver as EventMapper)(createDownloadMedia(argument as DownloadItemMovie))
            Unit
        }
        5 -> {
            (receiver as EventMapper)(createDownloadMedia(argument as DownloadItemEpisode))
            Unit
        }
        6 -> {
            val source = receiver as P
            val descriptor = source.E
            val underlyingConstructor = argument as j_2
            val annotated = underlyingConstructor as E6.a_2
            val owner = underlyingConstructor as u_2
            val typeAlias = source.F as o_2
            // The argument is cast to j_2, E6.a_2 and u_2 in turn, so it must be all three or a
            // cast throws before the new P is built.
            val result = P(descriptor, source.F, underlyingConstructor, source, annotated.annotations, owner.kind, typeAlias.source)
            val newTarget = source.F as t_2
            val typeParams = newTarget.L0()
            // tDescriptor is null whenever L0() returns null, which leads to the null result
            // below.
            val tDescriptor = typeParams?.let { W_2.d(newTarget.M0()) }
            // The copy is only initialized and returned when a substitutor is available
            if (tDescriptor != null) {
                val copy = owner.k?.let { transformer -> transformer.c(tDescriptor) }
                // Every value parameter of owner is mapped through c with the same tDescriptor,
                // keeping the original order.
                val valueParameters = owner.j0().map { it.c(tDescriptor) }
                val classDescriptor = source.F as e_2
                val typeParameters = classDescriptor.j()
                val parameters = source.B()
                // source.h!! throws if h is null, even though the other arguments were already
                // computed.
                result.Q0(
                    null,
                    copy,
                    valueParameters,
                    typeParameters,
                    parameters,
                    source.h!!,
                    y_2.FINAL,
                    classDescriptor.g
                )
                result
            } else {
                // Returning null instead of the partly built result means callers never receive a
                // P that skipped Q0.
                null
            }
        }

        7 -> {
            (receiver as k_2).b(argument)
            Unit
        }

        8 -> {
            (argument as V.W_2<CountryData>).setValue(receiver as CountryData)
            Unit
        }
        9 -> {
            val compositionLocal = V_2.a
            val jSObject = argument as M_2
            (receiver as kotlin.jvm.internal.B_2).a = G0.e_2.i(jSObject, compositionLocal)
            Unit
        }

        else -> (receiver as D6.y_2?) ?: (argument as z6.f_2).let { f ->
            f.e.c(
                f, f.a.a_4, f.f, f.a.f
            )
        }
    }
}
