/*
 * Joins two listeners behind both interfaces. The bitrate estimate, the transfer listener, a and e
 * go to the first listener. The callbacks b, c, d and f, which take a source and a data spec, go
 * to the second. No call is sent to both, so each one reaches exactly one delegate.
 */
package app.player.media

import android.os.Handler
import T2.f_2
import t2.J_2
import t2.c_2
import t2.n_2
import x2.i_2

internal class CompositeEventListener constructor(private val firstListener: f_2, private val secondListener: J_2) :
    f_2,
    J_2 {
    override fun getBitrateEstimate(): Long = firstListener.bitrateEstimate

    override fun a(handler: Handler?, eventListener: i_2) {
        firstListener.a(handler, eventListener)
    }

    override fun getTransferListener(): J_2? {
        return firstListener.transferListener
    }

    override fun e(eventListener: i_2) {
        firstListener.e(eventListener)
    }

    override fun b(source: c_2?, dataSpec: n_2, isNetwork: Boolean) {
        secondListener.b(source, dataSpec, isNetwork)
    }

    override fun c(source: c_2?, dataSpec: n_2, isNetwork: Boolean) {
        secondListener.c(source, dataSpec, isNetwork)
    }

    override fun d(source: c_2?, dataSpec: n_2, isNetwork: Boolean) {
        secondListener.d(source, dataSpec, isNetwork)
    }

    override fun f(source: c_2?, dataSpec: n_2, isNetwork: Boolean, bytesTransferred: Int) {
        secondListener.f(source, dataSpec, isNetwork, bytesTransferred)
    }
}
