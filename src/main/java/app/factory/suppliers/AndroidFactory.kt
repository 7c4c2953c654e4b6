/*
 * Supplies Android platform objects chosen by factoryId: 0 gives the AssetManager of a provided
 * Context, 1 gives a Handler bound to a provided Looper, and any other id gives the main looper of
 * the Context.
 */
package app.factory.suppliers

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.fetch.VmapUtils
import inject.Arguments
import inject.Provider2

class AndroidFactory(@JvmField val module: VmapUtils, @JvmField val provider: Provider2<*>, @JvmField val factoryId: Int) : Provider2<Any> {

    override fun get(): Any {

        return when (factoryId) {

            0 -> {

                val context = provider.get() as Context
                module.javaClass
                context.getAssets()
            }

            1 -> {

                val looper = provider.get() as Looper
                module.javaClass
                Handler(looper)
            }

            else -> {

                // Only this branch requires the provider to be an Arguments; its value is read
                // instead of calling get().
                val arguments = provider as Arguments<*>
                val context = arguments.value as Context
                module.javaClass
                context.getMainLooper()
            }
        }
    }

}
