/*
 * For DASH sources, watches the source state store's active-period and period streams. It combines
 * their latest values with the source id into a triple and hands each triple to a
 * ProcessorCollector bound to this processor. The work runs in a named scope that dispose cancels.
 * For non-DASH sources nothing is started.
 */
package app.source

import lifecycle.Disposable
import app.player.exo.ExoPlayer
import app.player.state3.SourceStateStore
import app.playback3.DefaultSource
import app.playback3.SourceProvider
import app.subscription2.SourceEventEmitter
import collectors.ProcessorCollector
import com.bitmovin.player.api.source.SourceType
import flowmap.SwitchingFlow
import flowtransform.TransformingFlow
import tools.Analytics
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import scopes.ProcessorScope

class ActivePeriodProcessor(
        val sourceId: String,
        coroutineScope: ProcessorScope,
        sourceProvider: SourceProvider,
        val store: SourceStateStore,
        val eventEmitter: SourceEventEmitter,
        val exoPlayer: ExoPlayer,
) : Disposable {

        var periodState: ErrorHandlers? = null
        val scope = Analytics.createNamedScope(coroutineScope, "ActivePeriodProcessor")

        init {
                val configService = sourceProvider.getSourceById(sourceId)
                // The cast assumes the provider returns a DefaultSource for this id; any other
                // type throws ClassCastException during construction.
                val dashConfig = (configService as DefaultSource).config

                // Active periods are only tracked for DASH sources
                if (dashConfig.type == SourceType.Dash) {
                        scope.launch {
                                val activeFlow = store.getSourceState().activePeriods.stream
                                val periodFlow = store.getSourceState().periods.stream

                                // combine emits only after both wrapped flows have produced a
                                // value, then again whenever either one emits, pairing it with the
                                // other's latest value.
                                combine(SwitchingFlow(activeFlow, 10), TransformingFlow(periodFlow, 5)) { active, period ->
                                        Triple(sourceId, active, period)
                                }.collect(ProcessorCollector(this@ActivePeriodProcessor, 19))
                        }
                }
        }

        override fun dispose() {
                scope.cancel()
        }
}
