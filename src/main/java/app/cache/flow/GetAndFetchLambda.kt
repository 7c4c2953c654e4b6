/*
 * Builds a suspend lambda that receives a FlowCollector. It first runs a fetch step built from
 * fetcher and consumer inside coroutineScope, and only after that scope has finished does it
 * collect the local flow into the collector. The local flow comes from calling flow, is wrapped in
 * MappedFlow, then goes through transformLatest with a case 0 RequestSuspendLambda, which re-emits
 * each value. The collector and the prepared flow sit in fields while the scope is suspended, and
 * label records which suspension point is resuming.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cache.flow

import app.asset.MappedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * Runs the remote fetch in its own scope, then emits the latest values of the local flow.
 */
class GetAndFetchLambda(@JvmField val flow: Function0<Any?>, @JvmField val fetcher: Function1<Any?, Any?>, @JvmField val consumer: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var flowState: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var input: Any? = null

    /**
     * Each start gets a new instance with the same three functions and the collector stored in
     * input, so separate collections never share state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = GetAndFetchLambda(this.flow, this.fetcher, this.consumer, completion as Continuation<Any?>).apply { this.input = value }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<*>) as GetAndFetchLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val latestFlow: Flow<Any?>
        val collector: FlowCollector<Any?>
        when (this.label) {
            0 -> {
                result.getOrThrow()
                collector = this.input as FlowCollector<Any?>
                Timber.tag("CacheDataUtils").d("Flow: getAndFetchData")
                val localFlow = this.flow.invoke() as Flow<Any?>
                val mappedFlow = MappedFlow(localFlow, 5)
                val onEmit = RequestSuspendLambda(3, 0, null)
                // transformLatest cancels an emit still running for an older value when a newer
                // value arrives.
                latestFlow = mappedFlow.transformLatest(onEmit as suspend FlowCollector<Any?>.(Any?) -> Unit)
                val fetchAndCollect = LaunchFetchLambda(this.fetcher, this.consumer, null)
                this.input = collector
                this.flowState = latestFlow
                this.label = 1
                val scopeFunction: suspend (suspend CoroutineScope.() -> Any?) -> Any? = ::coroutineScope
                // coroutineScope returns only once every coroutine started inside it has
                // completed, so collection below waits for the fetch step; a failure in that scope
                // is rethrown here instead of collecting.
                if ((scopeFunction as Function2<Any?, Any?, Any?>).invoke(fetchAndCollect, this) === suspended) return suspended
            }
            1 -> {
                latestFlow = this.flowState as Flow<Any?>
                collector = this.input as FlowCollector<Any?>
                result.getOrThrow()
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        this.input = null
        this.flowState = null
        this.label = 2
        if ((Flow<Any?>::collect as Function3<Any?, Any?, Any?, Any?>).invoke(latestFlow, collector, this) === suspended) return suspended
        return Unit
    }
}
