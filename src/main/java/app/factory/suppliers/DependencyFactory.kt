/*
 * Creates advertising, storage and manifest objects chosen by factoryId, reading its single input
 * from an Arguments value. The secondary constructor ignores its module parameter and fixes
 * factoryId at 1, so it always returns SharedPreferences for the Context held in arguments.
 */
package app.factory.suppliers

import ads.InternalAdConfig
import advertising.AdvertisingService
import android.content.Context
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.ima.ImaConfig
import app.fetch.VmapUtils
import ima.ads.ImaAdsConfig
import inject.Arguments
import inject.Provider2
import app.player.state3.ManifestSource

class DependencyFactory(@JvmField val arguments: Arguments<*>, @JvmField val factoryId: Int) : Provider2<Any> {

    constructor(module: VmapUtils, arguments: Arguments<*>) : this(arguments, 1)

    override fun get(): Any {

        return when (factoryId) {

            0 -> {

                val config = arguments.value as PlayerConfig
                config.e.d.a.javaClass
                AdvertisingService()
            }

            1 -> {

                val context = arguments.value as Context
                // MODE_PRIVATE limits the preferences file to the calling app.
                context.getSharedPreferences("026433e40b436a8d1b14695e0579aa1b", Context.MODE_PRIVATE)
            }

            2 -> {

                val config = arguments.value as PlayerConfig
                val advertisingConfig = config.e
                val adList = advertisingConfig.b
                val flag = config.j.h
                // a default IMA configuration is created but not used further
                ImaConfig()
                val imaConfig = advertisingConfig.c
                // The InternalAdConfig combines the ad list and flag read above with an
                // ImaAdsConfig built from two fields of the IMA section advertisingConfig.c.
                val imaAdsConfig = ImaAdsConfig(imaConfig.a, imaConfig.b)
                InternalAdConfig(adList, flag, imaAdsConfig)
            }

            else -> {

                val s = arguments.value as String
                // Any other id expects the argument to be a String and wraps it in a
                // ManifestSource.
                ManifestSource(s)
            }
        }
    }

}
