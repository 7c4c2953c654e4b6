/*
 * Builds the player's renderer array and also dispatches listener events on one looper thread. The
 * looper constructors set only the dispatch state, and the long constructor sets only the renderer
 * inputs. Any method that reads a lateinit field its constructor left unset throws
 * UninitializedPropertyAccessException. Events are queued with their own copy of the listener set
 * and then flushed in order. add and release coordinate through lock, and the other dispatch
 * methods call assertOnThread first.
 */
package app.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet
import app.decoder.ForceReuseVideoCodecReason
import app.metadata.PeriodMetadataRenderer
import app.subscription2.EventEmitter
import app.player.exo.RendererReportProcessor
import app.player.FoldOperation
import com.bitmovin.player.api.DeviceDescription
import n2.z_2
import P2.F_2
import app.media3.i_2
import app.media3.j_2
import app.media3.k_2
import app.media3.u_2
import app.media3.w_2
import t2.B_2
import w2.x_2
import y2.A_2

class RendererFactory {
    private lateinit var context: Context
    private lateinit var clock: u_2
    private lateinit var decoderFactory: H2.i_2
    /**
     * Typed Any but cast to w_2 wherever it is used, so clock.a must return a w_2 or those casts
     * throw ClassCastException.
     */
    private lateinit var handler: Any
    private lateinit var eventEmitter: EventEmitter
    private lateinit var flagsCallback: j_2
    private lateinit var listeners: CopyOnWriteArraySet<k_2>
    /**
     * Holds events that flushEvents is currently running. pendingEvents holds events queued since
     * the last flush.
     */
    private lateinit var flushQueue: ArrayDeque<Runnable>
    private lateinit var pendingEvents: ArrayDeque<Runnable>
    /**
     * add is the only listener method without assertOnThread. It checks released under this lock.
     */
    private lateinit var lock: Any
    private var released = false
    private var stuckCheckEnabled = false
    /**
     * Assigned by every constructor; the first one passes true.
     */
    private val threadCheckEnabled: Boolean

    private lateinit var devicesThatRequireSurfaceWorkaround: List<DeviceDescription>
    private lateinit var forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>
    private lateinit var onInternalRendererReporting: RendererReportProcessor
    private lateinit var supportedCodecsFilter: FoldOperation

    /**
     * Starts with an empty listener set and the thread check turned on.
     */
    constructor(
        outputLooper: Looper,
        clock: u_2,
        flagsCallback: j_2,
    ) : this(
        CopyOnWriteArraySet(),
        outputLooper,
        clock,
        flagsCallback,
        true
    )

    constructor(listeners: CopyOnWriteArraySet<k_2>, looper: Looper, clock: u_2, flagsCallback: j_2, threadCheckEnabled: Boolean) {
        this.clock = clock
        this.listeners = listeners
        this.flagsCallback = flagsCallback

        lock = Any()
        flushQueue = ArrayDeque()
        pendingEvents = ArrayDeque()
        handler = clock.a(looper, J2.g_2(this, 3))
        this.threadCheckEnabled = threadCheckEnabled
    }

    constructor(
        context: Context,
        eventEmitter: EventEmitter,
        onInternalRendererReporting: RendererReportProcessor,
        devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
        forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
        supportedCodecsFilter: FoldOperation,
        stuckCheckEnabled: Boolean,
        threadCheckEnabled: Boolean,
    ) {
        this.context = context
        // This single decoder factory is shared by the video and audio renderers created later.
        decoderFactory = H2.i_2(context, 0.toByte())
        this.eventEmitter = eventEmitter
        this.onInternalRendererReporting = onInternalRendererReporting
        this.devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround
        this.forceReuseVideoCodecReasons = forceReuseVideoCodecReasons
        this.supportedCodecsFilter = supportedCodecsFilter
        this.stuckCheckEnabled = stuckCheckEnabled
        this.threadCheckEnabled = threadCheckEnabled
    }

    /**
     * Adds a listener unless this instance has already been released.
     *
     * @param listener The listener to be added.
     */
    fun add(listener: Any) {
        synchronized(lock) {
            if (!released) {
                // The listener is stored wrapped in a k_2 holder. After release, the call returns
                // without adding anything.
                listeners.add(k_2(listener))
                return
            }
        }
    }

    fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: x_2,
        audioRendererEventListener: x_2,
        textRendererOutput: x_2,
        metadataRendererOutput: x_2,
    ): Array<w2.f_2> {
        // The order of adds fixes each renderer's index: video 0, audio 1, text 2, metadata 3,
        // then the last two at 4 and 5.
        val renderers = ArrayList<w2.f_2>()

        renderers.add(
            CustomVideoRenderer(
                eventEmitter,
                devicesThatRequireSurfaceWorkaround,
                onInternalRendererReporting,
                forceReuseVideoCodecReasons,
                supportedCodecsFilter,
                stuckCheckEnabled,
                context,
                decoderFactory,
                eventHandler,
                videoRendererEventListener,
            )
        )

        // Builds the audio sink, filling in the parts that are not set yet.
        val audioSinkBuilder = y2.q_2(context)
        q2.b_2.i(!audioSinkBuilder.d)
        audioSinkBuilder.d = true
        // Only a builder with no c gets this default chain of a base processor and a rate
        // processor.
        if (audioSinkBuilder.c == null) {
            val extraProcessors = emptyArray<o2.g_2>()
            val baseProcessor = A_2()
            val rateProcessor = o2.j_2()
            // The rate processor starts with c and d at 1.0. Its four format slots are set to
            // o2.e_2.e, and its buffers point at the shared o2.g_2.a, with l as that buffer's
            // short view.
            rateProcessor.c = 1.0f
            rateProcessor.d = 1.0f
            val unsetFormat = o2.e_2.e
            rateProcessor.e = unsetFormat
            rateProcessor.f = unsetFormat
            rateProcessor.g = unsetFormat
            rateProcessor.h = unsetFormat
            val emptyBuffer = o2.g_2.a
            rateProcessor.k = emptyBuffer
            rateProcessor.l = emptyBuffer.asShortBuffer()
            rateProcessor.m = emptyBuffer
            rateProcessor.b = -1
            val processorChain = W0.a_2()
            // Sized for the extras plus two. With no extras, baseProcessor lands at 0 and
            // rateProcessor at 1; any extras would be copied in ahead of them.
            val processors = arrayOfNulls<o2.g_2>(extraProcessors.size + 2)
            processorChain.a_4 = processors
            System.arraycopy(extraProcessors, 0, processors, 0, extraProcessors.size)
            processorChain.b = baseProcessor
            processorChain.c = rateProcessor
            processors[extraProcessors.size] = baseProcessor
            processors[extraProcessors.size + 1] = rateProcessor
            audioSinkBuilder.c = processorChain
        }
        // The context provider is likewise filled in only when g is unset.
        if (audioSinkBuilder.g == null) {
            val contextProvider = B_2()
            contextProvider.b = context
            audioSinkBuilder.g = contextProvider
        }
        // The sink is built after both defaults are in place.
        val audioSink = y2.x_2(audioSinkBuilder)
        renderers.add(
            CustomAudioRenderer(
                context,
                decoderFactory,
                eventHandler,
                audioRendererEventListener,
                audioSink,
                onInternalRendererReporting,
                supportedCodecsFilter,
            )
        )

        renderers.add(R2.e_2(textRendererOutput, eventHandler.looper))

        // Every R2.e_2 added so far gets L set to the inverse of threadCheckEnabled.
        renderers.filterIsInstance<R2.e_2>().forEach {
            it.L = !threadCheckEnabled
        }

        // Read before the metadata renderer is added, so it equals that renderer's position, 3.
        // Each MetadataDecoded report carries this index.
        val rendererIndex = renderers.size
        renderers.add(
            PeriodMetadataRenderer(metadataRendererOutput, eventHandler.looper) { metadata: z_2, mediaPeriodId: F_2 ->
                onInternalRendererReporting.report(5, MetadataDecoded(metadata, mediaPeriodId, rendererIndex))
            }
        )
        renderers.add(X2.b_2())
        renderers.add(G2.h_2(G2.c_2.P))

        return renderers.toTypedArray()
    }

    fun flushEvents() {
        assertOnThread()

        // With nothing queued, no message is posted and nothing runs.
        if (pendingEvents.isEmpty()) {
            return
        }

        val handlerWrapper = handler as w_2
        // Message 1 is sent to the front of the handler's queue only when none is already waiting,
        // so repeated flushes leave at most one in the queue.
        if (!handlerWrapper.a.hasMessages(1)) {
            val message = w_2.b()
            message.a = handlerWrapper.a.obtainMessage(1)
            handlerWrapper.a.sendMessageAtFrontOfQueue(message.a)
            message.a()
        }

        // The loop below removes an event only after it runs, so a flush started from inside a
        // running event sees a non-empty flushQueue.
        val isRunningRecursiveFlush = flushQueue.isNotEmpty()

        flushQueue.addAll(pendingEvents)
        pendingEvents.clear()

        if (isRunningRecursiveFlush) {
            // The flush loop already running handles the added events.
            return
        }

        // Example: while flushing [A, B], A queues C and flushes again. The queue becomes [A, B,
        // C] and the inner call returns; the outer loop then runs B and then C, keeping queue
        // order.
        while (flushQueue.isNotEmpty()) {
            flushQueue.peekFirst().run()
            flushQueue.removeFirst()
        }
    }

    fun queueEvent(
        eventFlag: Int,
        event: i_2
    ) {
        assertOnThread()
        // The event gets its own copy of the set, so later add or remove calls do not change which
        // holders it refers to.
        val listenersSnapshot = CopyOnWriteArraySet(listeners)
        pendingEvents.add(C2.n_2(listenersSnapshot, eventFlag, event, 6))
    }

    fun release() {
        assertOnThread()

        synchronized(lock) {
            // Set under lock, so a concurrent add either completes before this or sees released
            // and adds nothing.
            released = true
        }

        // Each holder gets d set. A holder with c set also has c cleared, and flagsCallback.a is
        // called once with its a and b.d().
        for (holder in listeners) {
            holder.d = true
            if (holder.c) {
                holder.c = false
                val flags = holder.b.d()
                flagsCallback.a(holder.a, flags)
            }
        }

        // Clearing after the loop drops every holder, including any added before released was set.
        listeners.clear()
    }

    fun remove(listener: Any) {
        assertOnThread()
        // Iterating a CopyOnWriteArraySet walks a snapshot, so removing inside the loop does not
        // disturb it. Every holder whose a equals the listener is handled as in release and then
        // removed.
        for (holder in listeners) {
            if (holder.a == listener) {
                holder.d = true
                if (holder.c) {
                    holder.c = false
                    val flags = holder.b.d()
                    flagsCallback.a(holder.a, flags)
                }
                listeners.remove(holder)
            }
        }
    }

    fun queueEventAndFlush(
        eventFlag: Int,
        event: i_2
    ) {
        // When called from inside a running event, the flush only appends to the running loop.
        queueEvent(eventFlag, event)
        flushEvents()
    }

    fun assertOnThread() {
        // With the check off, every thread passes. Otherwise, whether the current thread is the
        // handler looper's thread is passed to q2.b_2.i.
        if (!threadCheckEnabled) {
            return
        }
        q2.b_2.i(Thread.currentThread() == (handler as w_2).a.looper.thread)
    }
}
