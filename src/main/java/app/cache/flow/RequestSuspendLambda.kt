/*
 * Packs several small suspend steps into one class: re-emitting a value to a flow collector, plus
 * HTTP client pipeline interceptors for reporting receive failures, download progress, InputStream
 * bodies, per-request jobs, request-body transformation, request hooks and request logging.
 * caseIndex is fixed at construction and picks both how invoke builds a fresh instance from its
 * arguments and which branch invokeSuspend runs. subject and argument carry each case's inputs and
 * are reused to hold state across suspension, while label marks the resume point inside the chosen
 * branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalAPI::class)

package app.cache.flow

import bodyhooks.RequestBodyHandler
import calls.CallWrapping
import checks.LevelChecks
import engine.DisposeOnCompletion
import holder.ScopeHolder
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import logging.LoggingKeys
import logging.RequestLogging
import plugins.EngineJobHandler
import plugins.ProgressKeys
import plugins.ResponseInputStream
import requesthooks.RequestHookContext
import response.ResponseHelpers
import shared.UrlFunctions
import support.HandlerLists

/**
 * Suspend lambda shared by several flow and HTTP pipeline steps; [caseIndex] selects which body runs.
 */
class RequestSuspendLambda(arity: Int, @JvmField val caseIndex: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Resume point within the selected branch: 0 on first entry, then the step reached before each
     * suspension; any value a branch doesn't handle makes it throw IllegalStateException.
     */
    @JvmField
    var label: Int = 0
    /**
     * Holds the collector (case 0), the pipeline context (cases 1, 3, 4, 6, 8, 9), a ScopeHolder
     * (2, 7) or the HttpClient (5); branches may reassign or clear it before suspending.
     */
    @JvmField
    var subject: Any? = null
    /**
     * Holds the value to emit (case 0), the pipeline subject passed as p2 (3, 4), a captured
     * dependency such as the HttpClient, function, RequestBodyHandler or RequestLogging (1, 2, 6,
     * 7, 8, 9), or in case 5 first the pipeline context and later the request job.
     */
    @JvmField
    var argument: Any? = null

    constructor(holder: ScopeHolder, function: Function2<*, *, *>, completion: Continuation<Any?>?) : this(3, 2, completion) {
        subject = holder
        argument = function
    }

    /**
     * marker is never read; the extra parameter only separates this overload from the case 2 one
     * so it can set caseIndex 7.
     */
    constructor(holder: ScopeHolder, function: Function2<*, *, *>, completion: Continuation<Any?>?, marker: Byte) : this(3, 7, completion) {
        subject = holder
        argument = function
    }

    /**
     * Case 5 template: the client sits in subject, and invoke later puts the pipeline context in
     * argument.
     */
    constructor(client: HttpClient, completion: Continuation<Any?>?) : this(3, 5, completion) {
        subject = client
    }

    /**
     * Used for cases 1, 6, 8 and 9, whose captured dependency goes in argument; caseIndex must be
     * passed because value is untyped.
     */
    constructor(value: Any?, completion: Continuation<Any?>?, caseIndex: Int) : this(3, caseIndex, completion) {
        argument = value
    }

    /**
     * Every case builds a new instance of the same case, copies the captured field over, places p1
     * (and p2 for cases 0, 3 and 4) in subject or argument, and starts it with a Unit success; p3
     * is the caller's continuation. The template's own label stays 0, so it can be invoked any
     * number of times.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> RequestSuspendLambda(3, 0, p3 as Continuation<Any?>?).apply { this.subject = p1; this.argument = p2 }.invokeSuspend(Result.success(Unit))
        1 -> RequestSuspendLambda(argument as HttpClient, p3 as Continuation<Any?>?, 1).apply { this.subject = p1 }.invokeSuspend(Result.success(Unit))
        // Cases 2 and 7 ignore p1 and p2; the new instance only receives the holder and the
        // function.
        2 -> RequestSuspendLambda(subject as ScopeHolder, argument as Function2<*, *, *>, p3 as Continuation<Any?>?).invokeSuspend(Result.success(Unit))
        3 -> RequestSuspendLambda(3, 3, p3 as Continuation<Any?>?).apply { this.subject = p1; this.argument = p2 }.invokeSuspend(Result.success(Unit))
        4 -> RequestSuspendLambda(3, 4, p3 as Continuation<Any?>?).apply { this.subject = p1; this.argument = p2 }.invokeSuspend(Result.success(Unit))
        5 -> RequestSuspendLambda(subject as HttpClient, p3 as Continuation<Any?>?).apply { this.argument = p1 }.invokeSuspend(Result.success(Unit))
        6 -> RequestSuspendLambda(argument as Function4<*, *, *, *, *>, p3 as Continuation<Any?>?, 6).apply { this.subject = p1 }.invokeSuspend(Result.success(Unit))
        7 -> RequestSuspendLambda(subject as ScopeHolder, argument as Function2<*, *, *>, p3 as Continuation<Any?>?, 0.toByte()).invokeSuspend(Result.success(Unit))
        8 -> RequestSuspendLambda(argument as RequestBodyHandler, p3 as Continuation<Any?>?, 8).apply { this.subject = p1 }.invokeSuspend(Result.success(Unit))
        else -> RequestSuspendLambda(argument as RequestLogging, p3 as Continuation<Any?>?, 9).apply { this.subject = p1 }.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Each branch is a separate state machine keyed by label; on resumption, result carries
        // the suspended call's value or failure, read with getOrThrow.
        when (caseIndex) {
            // Case 0 emits argument into the collector in subject; as a transformLatest body, p1
            // is the downstream collector and p2 the upstream value.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = subject as FlowCollector<Any?>
                        val value = argument
                        label = 1
                        if ((FlowCollector<Any?>::emit as Function3<Any?, Any?, Any?, Any?>).invoke(collector, value, this) === suspended) return suspended
                        return Unit
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Case 1 runs the rest of the pipeline with proceed. Any exception from it, thrown at
            // once or delivered on resumption, is caught so the client monitor's handlers for
            // ResponseHelpers.receiveFailed can be notified before the same exception is rethrown.
            // A normal completion returns Unit without notifying anyone.
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val pipeline: PipelineContext<Any, Any>
                val requestFailure: Throwable
                if (label == 0) {
                    result.getOrThrow()
                    pipeline = subject as PipelineContext<Any, Any>
                    requestFailure = try {
                        // Stored so the label 1 branch can recover the pipeline after resuming.
                        subject = pipeline
                        label = 1
                        val proceeded = (PipelineContext<Any, Any>::proceed as Function2<Any?, Any?, Any?>).invoke(pipeline, this)
                        return if (proceeded === suspended) suspended else Unit
                    } catch (error: Throwable) {
                        error
                    }
                } else {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    pipeline = subject as PipelineContext<Any, Any>
                    requestFailure = try {
                        result.getOrThrow()
                        return Unit
                    } catch (error: Throwable) {
                        error
                    }
                }
                // Tell the client's monitor that receiving the response failed, then rethrow.
                val monitor = (argument as HttpClient).monitor
                val definition = ResponseHelpers.receiveFailed
                (pipeline.context as HttpClientCall).response
                HandlerLists.notifyHandlers(monitor.handlers.get(definition))
                throw requestFailure
            }
            // Case 2 and case 7 run identical steps: call the stored function with the holder's
            // target and this as continuation, and finish when it does.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = (subject as ScopeHolder).target
                        label = 1
                        if ((argument as Function2<Any?, Any?, Any?>).invoke(target, this) === suspended) return suspended
                        return Unit
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Case 3 installs download progress tracking only when the request carries a listener
            // under ProgressKeys.downloadListener; otherwise it returns without proceedWith,
            // leaving the response as it was.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val parseResponseStream = subject as PipelineContext<Any, Any>
                        val attemptStart = argument as HttpResponse
                        val decoderConfig = attemptStart.call.request.attributes.getOrNull(ProgressKeys.downloadListener) as Function3<*, *, *, *>?
                        if (decoderConfig != null) {
                            val streamingBytes = attemptStart.rawContent
                            val streamContext = attemptStart.coroutineContext
                            val headers = attemptStart.headers
                            val contentLength = headers.get("Content-Length")
                            // A missing Content-Length gives null as the expected size; a header
                            // of "2048" passes 2048, and a value that is not a decimal number
                            // makes toLong throw NumberFormatException.
                            val decodeChannel = ResponseHelpers.observable(streamingBytes, streamContext, contentLength?.toLong(), decoderConfig)
                            // The call is wrapped around the observed channel, and proceedWith
                            // below replaces the pipeline subject with that wrapped call's
                            // response, so later steps read the body through the listener.
                            val decodePayload = CallWrapping.wrapWithContent(attemptStart.call, decodeChannel).response
                            // The resume branch doesn't need the pipeline, so subject is cleared
                            // before suspending.
                            subject = null
                            label = 1
                            if ((PipelineContext<Any, Any>::proceedWith as Function3<Any?, Any?, Any?, Any?>).invoke(parseResponseStream, decodePayload, this) === suspended) return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Case 4 turns a ByteReadChannel body into an InputStream only when the expected type
            // is InputStream; every other combination returns and leaves the container unchanged.
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val parseResponseChunk = subject as PipelineContext<Any, Any>
                        val requestCall = argument as HttpResponseContainer
                        val requestType = requestCall.expectedType
                        val requestMethod = requestCall.response
                        if (requestMethod is ByteReadChannel && requestType.type == InputStream::class) {
                            // The call's Job, or null if its context has none, is handed to
                            // toInputStream together with the channel.
                            val callContext = (parseResponseChunk.context as HttpClientCall).coroutineContext[Job]
                            val decodedCall = ResponseInputStream(requestMethod.toInputStream(callContext), parseResponseChunk)
                            // The new container keeps the original expected type and carries the
                            // ResponseInputStream, which also holds the pipeline context.
                            val decodedResponse = HttpResponseContainer(requestType, decodedCall)
                            subject = null
                            label = 1
                            if ((PipelineContext<Any, Any>::proceedWith as Function3<Any?, Any?, Any?, Any?>).invoke(parseResponseChunk, decodedResponse, this) === suspended) return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Case 5 gives each request its own SupervisorJob, a child of the builder's current
            // executionContext. It runs the rest of the pipeline under that job and completes the
            // job afterwards: with complete() on success, or with completeExceptionally(error)
            // followed by rethrowing the same error.
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                val executionJob: CompletableJob
                val requestFailure: Throwable?
                if (label == 0) {
                    result.getOrThrow()
                    val requestClient = argument as PipelineContext<Any, Any>
                    val builder = requestClient.context as HttpRequestBuilder
                    val job = SupervisorJob(builder.executionContext)
                    // The client's coroutine context must contain a Job; otherwise !! throws
                    // NullPointerException before the request runs.
                    val clientJob = (subject as HttpClient).coroutineContext[Job]!!
                    // A handler built from the request job is registered on the client job, and
                    // the returned registration handle goes to a DisposeOnCompletion handler
                    // registered on the request job.
                    val parentCompletion = clientJob.invokeOnCompletion(EngineJobHandler(job, 2))
                    job.invokeOnCompletion(DisposeOnCompletion(parentCompletion, 1))
                    executionJob = job
                    requestFailure = try {
                        // Later pipeline steps read executionContext, so from here on they see the
                        // per-request job.
                        builder.executionContext = job
                        // argument switches from the pipeline context to the job so the label 1
                        // branch can complete it after resuming.
                        argument = job
                        label = 1
                        if ((PipelineContext<Any, Any>::proceed as Function2<Any?, Any?, Any?>).invoke(requestClient, this) === suspended) return suspended
                        null
                    } catch (error: Throwable) {
                        error
                    }
                } else {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    executionJob = argument as CompletableJob
                    requestFailure = try {
                        result.getOrThrow()
                        null
                    } catch (error: Throwable) {
                        error
                    }
                }
                if (requestFailure != null) {
                    try {
                        // completeExceptionally runs first so the job records the failure; the
                        // complete() in finally then finds the job already completed and changes
                        // nothing, and the original error still propagates.
                        executionJob.completeExceptionally(requestFailure)
                        throw requestFailure
                    } finally {
                        executionJob.complete()
                    }
                }
                executionJob.complete()
                return Unit
            }
            // Case 6 calls the stored four-argument function with a new RequestHookContext, the
            // pipeline context, the pipeline subject and this continuation; the branch itself
            // calls neither proceed nor proceedWith.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val dataFlow = subject as PipelineContext<Any, Any>
                        val collector = RequestHookContext()
                        val source = dataFlow.context
                        val fetcher = dataFlow.subject
                        label = 1
                        if ((argument as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(collector, source, fetcher, this) === suspended) return suspended
                        return Unit
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = (subject as ScopeHolder).target
                        label = 1
                        if ((argument as Function2<Any?, Any?, Any?>).invoke(target, this) === suspended) return suspended
                        return Unit
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Case 8 asks the RequestBodyHandler to transform the request, given the builder and
            // the current pipeline subject. A null result returns and keeps the original subject.
            // Any other result replaces the subject through proceedWith, and the branch finishes
            // only when the rest of the pipeline does (label 2).
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                val authPlugin: PipelineContext<Any, Any>
                val authorizedRequest: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        authPlugin = subject as PipelineContext<Any, Any>
                        val credentialsLabel = authPlugin.context as HttpRequestBuilder
                        val credentialsValue = authPlugin.subject
                        // The pipeline is kept in subject across transform's suspension; label 1
                        // reads it back together with the transformed value.
                        subject = authPlugin
                        label = 1
                        authorizedRequest = (argument as RequestBodyHandler).transform(credentialsLabel, credentialsValue, this)
                        if (authorizedRequest === suspended) return suspended
                    }
                    1 -> {
                        authPlugin = subject as PipelineContext<Any, Any>
                        authorizedRequest = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (authorizedRequest == null) return Unit
                subject = null
                label = 2
                if ((PipelineContext<Any, Any>::proceedWith as Function3<Any?, Any?, Any?, Any?>).invoke(authPlugin, authorizedRequest, this) !== suspended) return Unit
                return suspended
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                // Case 9, and any caseIndex not matched above, logs the outgoing request and then
                // continues the pipeline with the logged content or the original subject.
                val logging = argument as RequestLogging
                val responseParser: PipelineContext<Any, Any>
                val requestFailure: Throwable
                // label 2 means proceedWith has resumed; a failure delivered there is logged and
                // rethrown exactly like one thrown at once.
                if (label == 2) {
                    responseParser = subject as PipelineContext<Any, Any>
                    requestFailure = try {
                        result.getOrThrow()
                        return Unit
                    } catch (error: Throwable) {
                        error
                    }
                } else {
                    val loggedContent: Any?
                    if (label == 1) {
                        responseParser = subject as PipelineContext<Any, Any>
                        // A failure while logging the request falls back to the unchanged subject.
                        loggedContent = try {
                            result.getOrThrow() as OutgoingContent?
                        } catch (error: Throwable) {
                            null
                        }
                    } else if (label == 0) {
                        result.getOrThrow()
                        responseParser = subject as PipelineContext<Any, Any>
                        val request = responseParser.context as HttpRequestBuilder
                        val responseFactory = logging.filters
                        val responseDecoder = responseFactory.isEmpty()
                        // An empty filter list logs every request. Otherwise filters are tried in
                        // order until one returns true, and if none does, the request gets
                        // LoggingKeys.disableLogging and the branch returns without proceedWith.
                        // Example: filters [a, b], with a(request) false and b(request) true, stop
                        // at b and logging goes ahead.
                        if (!responseDecoder) {
                            if (responseFactory.isEmpty()) {
                                request.attributes.put(LoggingKeys.disableLogging, Unit)
                                return Unit
                            }
                            val responseValidator = responseFactory.iterator()
                            do {
                                if (!responseValidator.hasNext()) {
                                    request.attributes.put(LoggingKeys.disableLogging, Unit)
                                    return Unit
                                }
                            } while (!((responseValidator.next() as Function1<Any?, Boolean>).invoke(request)))
                        }
                        loggedContent = try {
                            subject = responseParser
                            label = 1
                            // logRequest gets the logging plugin, the builder and this
                            // continuation; if it suspends, its result arrives in the label 1
                            // branch.
                            val logged = RequestLogging.logRequest(logging, request, this)
                            if (logged === suspended) return suspended
                            logged as OutgoingContent?
                        } catch (error: Throwable) {
                            null
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    requestFailure = try {
                        // A null from logRequest, including one caused by its failure, leaves the
                        // current subject in place; proceedWith still runs, so failures in the
                        // rest of the pipeline reach the handling below.
                        val content = loggedContent ?: responseParser.subject
                        subject = responseParser
                        label = 2
                        if ((PipelineContext<Any, Any>::proceedWith as Function3<Any?, Any?, Any?, Any?>).invoke(responseParser, content, this) !== suspended) return Unit
                        return suspended
                    } catch (error: Throwable) {
                        error
                    }
                }
                val request = responseParser.context as HttpRequestBuilder
                // The failure is written as "REQUEST <url> failed with exception: <error>" only
                // when LevelChecks accepts the configured level, but it is rethrown in every case.
                if (LevelChecks.isEnabled(logging.level)) {
                    val message = "REQUEST " + UrlFunctions.urlOf(request.url) + " failed with exception: " + requestFailure
                    logging.logger.log(message)
                }
                throw requestFailure
            }
        }
    }
}
