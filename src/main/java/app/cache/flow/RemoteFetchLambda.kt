/*
 * Runs one remote fetch and, if it succeeded, hands the fetched value to collector. fetcher is
 * called with only the continuation and must yield a Result; a failed Result is dropped without
 * calling collector and without throwing. label is 1 while waiting on fetcher and 2 while waiting
 * on collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cache.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import timber.log.Timber

/** Runs the remote fetcher and forwards a successful value to the collector. */
internal class RemoteFetchLambda(@JvmField val fetcher: Function1<Any?, Any?>, @JvmField val collector: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    /**
     * The argument is ignored; each start builds a fresh instance with the same two functions.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = RemoteFetchLambda(this.fetcher, this.collector, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<*>) as RemoteFetchLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(source: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val fetched: Any?
        when (this.label) {
            0 -> {
                source.getOrThrow()
                Timber.tag("CacheDataUtils").d("Flow: Fetching from remote")
                this.label = 1
                val responseResult = this.fetcher.invoke(this)
                if (responseResult === suspended) return suspended
                fetched = responseResult
            }
            1 -> {
                fetched = source.getOrThrow()
            }
            2 -> {
                source.getOrThrow()
                return Unit
            }
            else ->  {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val fetchResult = fetched as Result<Any?>
        // Example: Result.success(data) leads to collector(data), while Result.failure(e) returns
        // Unit and e is neither logged nor rethrown.
        if (fetchResult.isSuccess) {
            val responseData = fetchResult.getOrThrow()
            this.result = responseData
            this.label = 2
            // result keeps the value referenced while collector may suspend.
            if (this.collector.invoke(responseData, this) === suspended) return suspended
        }
        return Unit
    }
}
