/*
 * Produces UserAgentDataSource wrappers around sources from an upstream factory, all sharing one
 * user agent, player config and logger.
 */
package app.player.media

import app.player.logging.PlayerLogger
import app.player.source.RequestContext
import com.bitmovin.player.api.PlayerConfig
import t2.C_2
import t2.x_2

internal class UserAgentDataSourceFactory constructor(
    userAgent: String,
    requestContext: RequestContext,
    upstreamFactory: x_2,
    playerConfig: PlayerConfig,
    eventLogger: PlayerLogger
) :
    x_2, ContextualDataSourceFactory {
    private val userAgent: String
    private val requestContext: RequestContext
    private val upstreamFactory: x_2
    private val playerConfig: PlayerConfig
    private val eventLogger: PlayerLogger

    init {
        this.upstreamFactory = upstreamFactory
        this.userAgent = userAgent
        this.requestContext = requestContext
        this.playerConfig = playerConfig
        this.eventLogger = eventLogger
    }

    override fun createDataSource(): C_2 {
        return createDataSourceFor(this.requestContext)
    }

    /**
     * The request context passed in tags the new wrapper. When the upstream factory is
     * context-aware, the same context is also passed down so the inner layers are built with it;
     * otherwise the upstream's plain createDataSource is used. createDataSource uses the context
     * given at construction.
     */
    override fun createDataSourceFor(requestContext: RequestContext): C_2 {
        val dataSource: C_2
        val factory: x_2 = upstreamFactory
        if (factory is ContextualDataSourceFactory) {
            dataSource = factory.createDataSourceFor(requestContext)
        } else {
            dataSource = factory.createDataSource()
        }

        return UserAgentDataSource(
            userAgent,
            requestContext,
            dataSource,
            playerConfig,
            eventLogger
        )
    }
}
