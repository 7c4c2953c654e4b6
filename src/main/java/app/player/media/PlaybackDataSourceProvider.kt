package app.player.media

import F3.D_2
import android.content.Context
import app.player.bandwidth.MeteredDataSourceFactory
import app.player.logging.PlayerLogger
import app.player.network.NetworkEngine
import app.player.source.RequestContext
import com.bitmovin.player.api.PlayerConfig
import q2.z_2
import t2.x_2

/**
 * Builds the chain of data source factories that the player uses for one request context.
 */
internal class PlaybackDataSourceProvider(
    private val context: Context,
    private val playerConfig: PlayerConfig,
    private val bandwidthMeter: CompositeEventListener,
) {
    /**
     * From the inside out, the layers are: the factory that createHttpDataSourceFactory returns
     * for engine, MeteredDataSourceFactory with bandwidthMeter, UserAgentDataSourceFactory,
     * LoaderDataSourceFactory with eventHandler, and BitmovinDataSourceFactory. bandwidthMeter is
     * given to both the metered layer and the outer factory.
     */
    fun createDataSourceFactory(
        requestContext: RequestContext,
        engine: NetworkEngine,
        eventLogger: PlayerLogger,
        eventHandler: D_2,
    ): BitmovinDataSourceFactory {
        // The user agent is the value z_2.J returns for this context and the app_name string.
        val userAgent = z_2.J(context, context.getString(R.string.app_name))
        val engineFactory: x_2 = createHttpDataSourceFactory(engine, true)
        val ssaFallbackSource = MeteredDataSourceFactory(bandwidthMeter, eventLogger, engineFactory)
        val userAgentDataSource = UserAgentDataSourceFactory(userAgent, requestContext, ssaFallbackSource, playerConfig, eventLogger)
        val loaderDataSourceFactory = LoaderDataSourceFactory(
            requestContext = requestContext,
            upstreamFactory = userAgentDataSource,
            eventHandler = eventHandler
        )
        return BitmovinDataSourceFactory(
            context = context,
            transferListener = bandwidthMeter,
            sessionFactory = loaderDataSourceFactory
        )
    }
}
