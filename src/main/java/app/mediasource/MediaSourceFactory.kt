/*
 * Wraps a receiver DataSourceFactory and a given cache into a new CacheDataSourceFactory, and
 * exposes one shared ExoImageLoader as a static field for Java callers.
 */
package app.mediasource

import app.image.ExoImageLoader
import t2.DataSourceFactory
import t2.SessionState
import u2.Cache
import u2.CacheDataSourceFactory
import u2.CacheKeyFactory

object MediaSourceFactory {
    @JvmField
    val loaderPool = ExoImageLoader(2)

    @JvmStatic
    fun DataSourceFactory.createCachedSource(cache: Cache, socketIdle: Boolean): CacheDataSourceFactory = CacheDataSourceFactory().apply {

        // Each call creates a fresh SessionState, so two built factories never share that object.
        b = SessionState()
        c = CacheKeyFactory.a
        a = cache
        e = this@createCachedSource

        // d is assigned only when socketIdle is true; otherwise it keeps the factory's initial
        // value.
        if (socketIdle) {
            d = true
        }
    }
}
