/*
 * Builds one of two objects on each get() call, chosen by the factoryId fixed at construction, and
 * returns a new instance every time. The four providers and the arguments are untyped, and their
 * meaning depends on factoryId. Each branch casts them to the types it needs, so a provider of the
 * wrong type fails with ClassCastException when get() runs, not when the factory is created.
 */
package app.factory.suppliers

import ads.InternalAdConfig
import android.content.Context
import com.bitmovin.player.api.PlayerConfig
import errors.ErrorHandler
import app.player3.PlaybackErrorHandler
import app.subscription2.EventEmitter
import ima.ads.AdComponentFactory
import ima.ads.ImaAdsLoaderProvider
import inject.Arguments
import inject.Provider2
import playback.AdSourceFlowHolder
import app.playback3.SourceProvider
import state.StateStore

class AdapterFactory(
    @JvmField val arguments: Arguments<*>,
    @JvmField val firstProvider: Provider2<*>,
    @JvmField val secondProvider: Provider2<*>,
    @JvmField val thirdProvider: Provider2<*>,
    @JvmField val fourthProvider: Provider2<*>,
    @JvmField val factoryId: Int
) : Provider2<Any> {

    override fun get(): Any {

        // Only 0 selects the IMA ads loader; any other id, negative ones included, builds the
        // PlaybackErrorHandler.
        return when (factoryId) {

            0 -> {

                val context = arguments.value as Context
                val eventEmitter = firstProvider.get() as EventEmitter
                val internalAdConfig = secondProvider.get() as InternalAdConfig
                val adComponentFactory = thirdProvider.get() as AdComponentFactory
                // In this branch fourthProvider must itself be an Arguments holding the
                // PlayerConfig, and its value is read directly instead of calling get().
                val playerConfig = (fourthProvider as Arguments<*>).value as PlayerConfig
                ImaAdsLoaderProvider(context, eventEmitter, internalAdConfig, adComponentFactory, playerConfig)
            }

            else -> {

                val playerConfig = arguments.value as PlayerConfig
                val stateStore = firstProvider.get() as StateStore
                val sourceFlowHolder = secondProvider.get() as AdSourceFlowHolder
                val sourceProvider = thirdProvider.get() as SourceProvider
                val errorHandler = fourthProvider.get() as ErrorHandler
                PlaybackErrorHandler(playerConfig, stateStore, sourceFlowHolder, sourceProvider, errorHandler)
            }
        }
    }

}
