/*
 * Wraps the loader factory's sources in D2.a_2, together with the application context and the
 * transfer listener.
 */
package app.player.media

import android.content.Context
import app.player.source.RequestContext
import t2.C_2
import t2.J_2

internal class BitmovinDataSourceFactory constructor(
    context: Context,
    transferListener: J_2,
    sessionFactory: LoaderDataSourceFactory
) : t2.h_2 {
    private val transferListener: J_2 = transferListener
    private val sessionFactory: LoaderDataSourceFactory = sessionFactory
    /**
     * Only the application context is stored, so the factory does not keep a shorter-lived Context
     * alive.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * Uses the request context passed in, while createDataSource uses the loader factory's own
     * one.
     */
    fun createSessionDataSource(requestContext: RequestContext): D2.a_2 {
        val dataSource: C_2 = sessionFactory.createDataSourceFor(requestContext)
        return D2.a_2(applicationContext, transferListener, dataSource)
    }

    override fun createDataSource(): t2.i_2 {
        val upstream = this.sessionFactory.createDataSourceFor(this.sessionFactory.requestContext)
        return D2.a_2(applicationContext, transferListener, upstream)
    }
}
