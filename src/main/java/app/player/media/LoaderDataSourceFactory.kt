/*
 * Builds LoaderDataSource wrappers, each carrying a request context and the event handler, around
 * a source from the upstream factory.
 */
package app.player.media

import F3.D_2
import app.player.source.RequestContext
import t2.C_2
import t2.x_2

internal class LoaderDataSourceFactory constructor(requestContext: RequestContext, upstreamFactory: x_2, eventHandler: D_2) :
    x_2, ContextualDataSourceFactory {
    val requestContext: RequestContext
    private val upstreamFactory: x_2
    private val eventHandler: D_2

    init {
        this.upstreamFactory = upstreamFactory
        this.requestContext = requestContext
        this.eventHandler = eventHandler
    }

    override fun createDataSource(): C_2 {
        return createDataSourceFor(requestContext)
    }

    /**
     * An upstream factory that is context-aware gets the same request context, so every layer of
     * the chain sees one context. Any other factory falls back to its plain createDataSource.
     */
    override fun createDataSourceFor(requestContext: RequestContext): C_2 {
        val upstream: C_2
        val factory: x_2 = upstreamFactory
        if (factory is ContextualDataSourceFactory) {
            upstream = factory.createDataSourceFor(requestContext)
        } else {
            upstream = factory.createDataSource()
        }

        return LoaderDataSource(requestContext, upstream, eventHandler)
    }
}
