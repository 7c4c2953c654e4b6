/*
 * Creates playlist, cast and playback-control objects chosen by factoryId, taking one input from a
 * Provider2 and one from an Arguments value. The secondary constructor swaps the parameter order
 * and fixes factoryId at 2, so it always yields the source event emitter branch. Every branch
 * casts its inputs, so mismatched providers fail only when get() is called.
 */
package app.factory.suppliers

import android.content.Context
import com.bitmovin.player.api.PlayerConfig
import com.google.android.gms.cast.framework.CastContext
import app.subscription2.EventEmitter
import app.subscription2.SourceEventEmitter
import inject.Arguments
import inject.Provider2
import mapping.PlaylistMapper
import app.playback3.DefaultSource
import app.playback3.SeekModeHolder
import app.playback3.TimeShiftService
import app.playlist.PlaylistConfig
import app.player.state3.SourceLists
import app.player.state3.StateHolder
import tracking.DependencyCreator

class ComponentFactory(@JvmField val provider: Provider2<*>, @JvmField val arguments: Arguments<*>, @JvmField val factoryId: Int) : Provider2<Any> {

    constructor(arguments: Arguments<*>, provider: Provider2<*>) : this(provider, arguments, 2)

    override fun get(): Any {

        return when (factoryId) {

            0 -> {

                val config = provider.get() as PlayerConfig
                val playlistConfig = arguments.value as PlaylistConfig
                val sources = PlaylistMapper.createSources(playlistConfig)
                // Every mapped source is cast to DefaultSource to read its id; a source of another
                // type throws ClassCastException here.
                val sourceIds = sources.map { (it as DefaultSource).sourceId }
                val sourceList = StateHolder(sourceIds)
                // An empty playlist leaves the starting source holder with null instead of
                // throwing.
                val startingSource = StateHolder(sourceIds.firstOrNull())
                val startingSourceConfig = StateHolder(config.g.d)

                SourceLists(sourceList, startingSource, startingSourceConfig)
            }

            1 -> {

                val dependencyCreator = provider.get() as DependencyCreator
                val context = arguments.value as Context
                // getSharedInstance returns the process-wide CastContext for this context rather
                // than creating a new one on each call.
                CastContext.getSharedInstance(context)
            }

            2 -> {

                val sourceEventEmitter = arguments.value as SourceEventEmitter
                val playerEventEmitter = provider.get() as EventEmitter
                // The existing emitter is changed in place and then returned, so this branch wires
                // the player emitter into an object it does not create.
                sourceEventEmitter.playerEventEmitter = playerEventEmitter
                sourceEventEmitter
            }

            else -> {

                val timeShiftService = provider.get() as TimeShiftService
                val config = arguments.value as PlayerConfig
                // Any id other than 0, 1 or 2 lands here and builds a SeekModeHolder from the
                // time-shift service and the config.
                SeekModeHolder(timeShiftService, config)
            }
        }
    }

}
