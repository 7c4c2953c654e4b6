/*
 * Adapts one delegate object to many unrelated interfaces: the integer kind records which role an
 * instance was built for, and each method casts delegate to the type that role needs. The
 * constructors fix the kind and the delegate, so calling a method whose cast does not fit the
 * delegate throws ClassCastException. Roles include an event store over EventDatabase, an encoded
 * parameter builder over ValuesBuilder, canvas transforms over h_2, a bandwidth listener list, an
 * ID3 tag reader over a 10-byte buffer, and OkHttp callbacks that forward to another Callback. The
 * companion maps download requests to per-track keys by MIME type.
 */
package analytics.backend

import analytics.Backend
import analytics.CallbackBackend
import analytics.ResultCallback
import analytics.TypeMatcher
import analyticsdata.AdEventData
import analyticsdata.EventData
import analyticsutil.HttpClientHolder
import analyticsutil.JsonSupport
import analyticsutil.LogSettings
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.EditText
import androidx.core.view.E_2
import androidx.core.view.f_2
import androidx.dynamicanimation.animation.h_2
import annotations.Annotations
import bandwidth.BandwidthListener
import boundary.BoundaryReflection
import callbacks.Action
import collectors.Collector
import collectors.CollectorConfig
import collectors.CollectorFactory
import collectors.CollectorSource
import collectors.DefinitionCollector
import collectors.SimpleCollector
import com.bitmovin.analytics.api.AnalyticsConfig
import continuations.PendingContinuation
import decoding.EventDecoder
import definitions.Definition
import descriptorimpl.BuiltDescriptor
import descriptors.CopyBuilder
import descriptors.DeclarationDescriptor
import descriptors.Descriptor
import descriptors.Modality
import descriptors.Visibility
import download.DownloadEntry
import drawing.DrawTransform
import emoji.EmojiLoader
import emojistate.LoadStateCallback
import eventqueue.EventQueue
import eventstore.ClearEventsTask
import eventstore.EventDatabase
import eventstore.InsertEventTask
import eventstore.NextAdEvent
import eventstore.NextEvent
import eventstore.StoragePolicy
import eventstore.StoredEvent
import extraction.PeekableInput
import flows.FlowState
import flows.MutableFlowState
import flows.createStateFlow
import geometry.Offset
import geometry.Size
import http.ContentType
import http.ParametersBuilder
import http.StringValuesBuilder
import http.ValuesBuilder
import http.decodeQueryComponent
import http.encodeParameter
import id3.FramePredicate
import id3.Id3Decoder
import io.sentry.android.core.SentryLogcatAdapter
import java.io.EOFException
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import keyboard.ViewController
import keystate.KeyStateSource
import keystate.KeyValue
import locking.SimpleLock
import mainthread.MainThreadBackend
import mapping.OffsetMapping
import masking.MaskTransformation
import metadata.Metadata
import names.Name
import nodes.AllocationNode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import parsing.ParsableBytes
import paths.Path
import player.Player
import queueing.QueueSettings
import queueing.QueueingBackend
import registry.DefinitionRegistry
import runtime.Policies
import runtime.Snapshots
import runtime.ValueState
import sampling.SampleSource
import scopes.ScopeProvider
import settings.LogLevel
import settings.RetryPolicy
import sizes.SizeFactory
import sqlite.DatabaseTasks
import states.ConstantState
import strings.StringHelpers
import stringvalues.StringValues
import substitution.TypeSubstitution
import support.HttpBackend
import support.Results
import textinput.EditTextHelper
import trackkeys.Mp4TrackKey
import trackkeys.VttTrackKey
import types.TypeReference
import urlcodec.decodeParameters
import webkit.WebViewProviderFactory

/**
 * Kind selects the role in clear, createCollector and toString, and through the constructors it
 * decides what delegate holds. Delegate is a var, so a role can have its object replaced after
 * construction.
 */
class MultiAdapter private constructor(@JvmField val kind: Int, @JvmField var delegate: Any?) :
    ParametersBuilder, Allocator, EventQueue, f_2, DrawTransform, StringValuesBuilder, KeyStateSource,
    CollectorFactory, SimpleLock, OffsetMapping, ResultCallback, TypeMatcher, CopyBuilder,
    WebViewProviderFactory, Callback {

    override fun getDelegate(): FlowState = delegate as MutableFlowState

    /**
     * Fills delegate from initialDelegate. Kind 10 gets a 10-byte ParsableBytes, which is exactly
     * one ID3 header for readId3Metadata. Kind 16 gets a DefinitionRegistry for applyDefinition,
     * and every other kind gets an empty listener list.
     */
    constructor(kind: Int) : this(kind, initialDelegate(kind))

    /**
     * The flag is ignored and delegate starts as null. getAllocator throws until delegate is set,
     * and the callback methods then skip forwarding.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    companion object {
        private inline fun initialDelegate(kind: Int): Any? = when (kind) {
            10 -> ParsableBytes(10)
            16 -> DefinitionRegistry()
            else -> CopyOnWriteArrayList<Any?>()
        }

        @JvmStatic
        fun createExtractors(entry: DownloadEntry): List<*> {
            val mimeType = entry.request.mimeType
            val request = entry.request
            return when (mimeType) {
                "application/dash+xml" -> {
                    val streamKeys = request.streamKeys
                    streamKeys.map { streamKey ->
                        val trackKey = streamKey as? com.bitmovin.player.core.x0.k_2
                        // DASH keys carry the a, b and c fields, while the HLS and Smooth
                        // Streaming branches below pass only b and c. When a stream key is not a
                        // k_2, d is replaced by -1.
                        com.bitmovin.player.core.G0.b_2(streamKey.a, streamKey.b, streamKey.c, trackKey?.d ?: -1)
                    }
                }

                "application/x-mpegURL" -> {
                    val streamKeys = request.streamKeys
                    streamKeys.map { streamKey ->
                        val trackKey = streamKey as? com.bitmovin.player.core.x0.k_2
                        com.bitmovin.player.core.G0.a_2(streamKey.b, streamKey.c, trackKey?.d ?: -1)
                    }
                }

                "application/vnd.ms-sstr+xml" -> {
                    val streamKeys = request.streamKeys
                    streamKeys.map { streamKey ->
                        val trackKey = streamKey as? com.bitmovin.player.core.x0.k_2
                        com.bitmovin.player.core.G0.c_2(streamKey.b, streamKey.c, trackKey?.d ?: -1)
                    }
                }

                "video/mp4" -> Collections.singletonList(Mp4TrackKey())
                "text/vtt" -> Collections.singletonList(VttTrackKey())
                else -> emptyList<Any>()
            }
        }
    }

    constructor(player: Player) : this(1, player)
    constructor(definition: Definition, helper: EditTextHelper) : this(6, helper)
    constructor(info: ContentInfo) : this(13, info)

    /**
     * On API 30 and above the controller is an E_2 with its c field pointed at the view, and on
     * older releases it is a ViewController. Both are built with the same view and the argument
     * 19.
     */
    constructor(view: View) : this(
        14,
        if (Build.VERSION.SDK_INT >= 30) E_2(view, 19).apply { this.c = view } else ViewController(view, 19)
    )

    constructor(text: EditText) : this(4, EditTextHelper(text))
    constructor(encodedParametersBuilder: ValuesBuilder) : this(18, encodedParametersBuilder)
    /**
     * The storage policy is set on the database before this adapter stores or reads any events. It
     * copies capacity and retention from settings.
     */
    constructor(settings: QueueSettings, eventDatabase: EventDatabase) : this(9, eventDatabase) {
        eventDatabase.policy = StoragePolicy(settings.capacity, settings.retention)
    }

    /**
     * Takes the delegate first and the kind second, which is the reverse order of the primary
     * constructor.
     */
    constructor(o: Any?, id: Int) : this(id, o)
    /**
     * The delegate is a state flow seeded with the key, which getDelegate later casts to
     * MutableFlowState.
     */
    constructor(key: String) : this(19, createStateFlow(KeyValue(key)))
    constructor(lock: Lock) : this(22, lock)

    /**
     * Maps a count of typed digits to a length in the grouped mask by walking the mask until the
     * count-th '#' is passed. For example, with input 5 the four slots at indexes 0–3 and the '-'
     * at index 4 are passed, the fifth '#' sits at index 5, and the result is 6. Negative input
     * counts as its absolute value, zero gives 0, and more than 20 digits runs off the end and
     * returns 25.
     */
    override fun formatPartialLength(input: Int): Int {
        val absInput = Math.abs(input)
        if (absInput == 0) return 0
        delegate as MaskTransformation
        var digitCount = 0
        var length = 0
        val mask = "####-####-####-####-####"
        // Walk the mask until the absInput-th digit slot is reached
        while (length < mask.length) {
            if (mask[length] == '#') {
                digitCount++
            }
            if (digitCount >= absInput) {
                return length + 1
            }
            length++
        }
        return mask.substring(0, length).length + 1
    }

    /**
     * Counts the '#' digit slots in the part of the mask that StringHelpers.takeFirst returns for
     * abs(input), so dashes never add to the result.
     */
    override fun countDigitPlaceholders(input: Int): Int {
        delegate as MaskTransformation
        val absInput = Math.abs(input)
        val mask = StringHelpers.takeFirst(absInput, "####-####-####-####-####")
        var count = 0
        var i = 0
        while (i < mask.length) {
            if (mask[i] == '#') count++
            i++
        }
        return count
    }

    /**
     * Pulls stored ad events one at a time. An event the decoder cannot turn into a value is
     * passed over with continue, and the method returns null once the store yields none.
     */
    override fun getLoadState(): AdEventData? {
        val decoder = EventDecoder(7)
        while (true) {
            val stored = NextAdEvent.invoke(delegate as EventDatabase) as StoredEvent? ?: return null
            return (decoder.invoke(stored) ?: continue) as AdEventData
        }
    }

    /**
     * Each with* and as* builder step returns this without using its argument. Only build reads
     * the delegate, which must be a BuiltDescriptor.
     */
    override fun asDescriptor(): CopyBuilder = this
    override fun withOwner(owner: DeclarationDescriptor): CopyBuilder = this

    override fun getFeatures(): Array<String> =
        (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * Despite their names, scaleX and scaleY act as left and top insets. The new size is the
     * current size minus left+right and top+bottom, and the canvas is then shifted by the left and
     * top insets. For example, a width of 100 with 10 and 20 trimmed gives 70. A negative result
     * fails require before anything changes.
     */
    override fun clipTranslated(scaleX: Float, scaleY: Float, right: Float, bottom: Float) {
        val drawContext = delegate as h_2
        val canvas = drawContext.f()
        val shearX = Size.width(drawContext.getSize_NH_jbRc()) - (right + scaleX)
        val shearY = Size.height(drawContext.getSize_NH_jbRc()) - (bottom + scaleY)
        val size = SizeFactory.pack(shearX, shearY)
        require(Size.width(size) >= 0.0f && Size.height(size) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawContext.o(size)
        canvas.translate(scaleX, scaleY)
    }

    override fun withModifiers(modality: Modality): CopyBuilder = this

    /**
     * Serializes the event to JSON and queues an insert keyed by the event's key and timestamp.
     * The final 0 marks a plain event here, where setLoadState passes 1 for ad events.
     */
    override fun setEvent(event: EventData) {
        val json = JsonSupport.json.encodeToString(EventData.serializer(), event)
        val stored = StoredEvent(event.key, event.timestamp, json)
        val database = delegate as EventDatabase
        DatabaseTasks.execute(database.helper, InsertEventTask(database, stored, 0))
    }

    /**
     * The argument is the receiver of match, and the pattern held in delegate is the thing it is
     * tested against.
     */
    override fun matchesType(contentType: ContentType): Boolean =
        contentType.match(delegate as ContentType)

    override fun clipPathOf(path: Path, op: Int) {
        (delegate as h_2).f().clipPath_mtrdD_E(path, op)
    }

    override fun asMember(): CopyBuilder = this

    /**
     * Every allocator method below goes through this check, so a null delegate surfaces as
     * UninitializedPropertyAccessException rather than a NullPointerException.
     */
    fun getAllocator(): Allocator =
        delegate as Allocator?
            ?: throw UninitializedPropertyAccessException("lateinit property allocator has not been initialized")

    /**
     * Removing first keeps a listener from being registered twice. A listener added again is moved
     * to the new handler.
     */
    fun addListener(handler: Handler, listener: BandwidthListener) {
        removeListener(listener)
        (delegate as CopyOnWriteArrayList<ListenerHolder>).add(ListenerHolder(handler, listener))
    }

    /**
     * Keys are encoded with encodeParameter(false) and values with encodeParameter(true). Lookups
     * in getHeaderValues encode the key the same way so that it matches.
     */
    fun addHeader(key: String, value: String) {
        (delegate as ValuesBuilder).append(key.encodeParameter(false), value.encodeParameter(true))
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed meanwhile
     * do not disturb the loop. Released holders are not posted to, and each notification is posted
     * to the handler the holder was registered with.
     */
    fun notifyListeners(code: Int, firstValue: Long, secondValue: Long) {
        for (holder in delegate as CopyOnWriteArrayList<ListenerHolder>) {
            if (!holder.released) {
                holder.handler.post(SampleDispatch(holder, code, firstValue, secondValue, 0))
            }
        }
    }

    /**
     * Builds the analytics and ad analytics endpoints by appending "analytics" and "analytics/a"
     * to the base URL from config.e. Sending is layered in a fixed order: the HTTP backend comes
     * first, wrapped in h_2 for LONG_TERM retry, then QueueingBackend over the shared queue, and
     * for SHORT_TERM a MainThreadBackend on the main looper. The delegate must be an EventQueue.
     */
    fun createAnalyticsDataSource(
        config: AnalyticsConfig,
        context: Context,
        scopeProvider: ScopeProvider
    ): Backend {
        val adapter = HttpBackend().apply {
            this.analyticsUrl = Uri.parse(config.e).buildUpon()
                .appendEncodedPath("analytics")
                .build()
                .toString()
            this.adAnalyticsUrl = Uri.parse(config.e).buildUpon()
                .appendEncodedPath("analytics/a")
                .build()
                .toString()
        }
        val message = String.format("Initialized Analytics HTTP Backend with %s", adapter.analyticsUrl)
        if (LogSettings.level == LogLevel.DEBUG) {
            Log.d("BitmovinBackend", message)
        }
        // The SHORT_TERM policy uses a builder with f cleared and a set to 15 seconds. Every other
        // policy uses a default OkHttpClient.
        val client = if (config.d == RetryPolicy.SHORT_TERM) {
            OkHttpClient.Builder().apply {
                f = false
                a(15L, TimeUnit.SECONDS)
            }.build()
        } else {
            OkHttpClient()
        }
        adapter.httpClient = HttpClientHolder(context, client)
        val queue = delegate as EventQueue
        val retryPolicy = config.d
        val target: CallbackBackend = if (retryPolicy == RetryPolicy.LONG_TERM) {
            h_2(15, adapter, queue)
        } else {
            adapter
        }
        val loggingObserver = QueueingBackend(scopeProvider, target, queue)
        return if (retryPolicy == RetryPolicy.SHORT_TERM) {
            MainThreadBackend(loggingObserver, Handler(context.mainLooper))
        } else {
            loggingObserver
        }
    }

    override fun getSource(): Int = (delegate as ContentInfo).source

    fun createPermissionState(): ValueState {
        val loader = EmojiLoader.get()
        // A load state of 1 yields a fixed true. Otherwise the state starts false and is handed to
        // a callback registered with the loader, so its value can be changed later.
        return if (loader.getLoadState() == 1) {
            ConstantState(true)
        } else {
            val state = Snapshots.mutableStateOf(false, Policies.structural)
            loader.registerInitCallback(LoadStateCallback(state, this))
            state
        }
    }

    /**
     * Peeks consecutive ID3 tags from the input. Only the first tag is decoded, and later tags are
     * only skipped over. The loop stops at end of input or at any header without the ID3 marker.
     */
    fun readId3Metadata(input: PeekableInput, framePredicate: FramePredicate?): Metadata? {
        val buffer = delegate as ParsableBytes
        var metadata: Metadata? = null
        var totalPeekedBytes = 0
        while (true) {
            try {
                input.peekFully(buffer.data, 0, 10, false)
            } catch (_: EOFException) {
                break
            }
            buffer.setPosition(0)
            // 4801587 is "ID3" read as a 24-bit integer
            if (buffer.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the three bytes that follow the marker, the version and flag bytes in the ID3
            // header layout. This leaves the 28-bit synchsafe tag size next.
            buffer.skipBytes(3)
            val id3Size = buffer.readSynchSafeInt()
            // The stored size excludes the 10-byte header. A size of 1000 therefore spans 1010
            // bytes, which is what the copy allocates and what is added to totalPeekedBytes.
            val totalSize = id3Size + 10
            if (metadata == null) {
                val data = ByteArray(totalSize)
                System.arraycopy(buffer.data, 0, data, 0, 10)
                input.peekFully(data, 10, id3Size, false)
                metadata = Id3Decoder(framePredicate).decode(totalSize, data)
            } else {
                input.advancePeekPosition(id3Size, false)
            }
            totalPeekedBytes += totalSize
        }
        // Resetting the peek position and then advancing by the summed tag sizes leaves the next
        // peek just past every tag found. For example, two tags of 1010 and 510 bytes give 1520.
        input.peekPosition = 0
        input.advancePeekPosition(totalPeekedBytes, false)
        return metadata
    }

    fun applyDefinition(definition: Definition) {
        Results.verify((delegate as DefinitionRegistry).register(definition))
    }

    override fun withTypeArguments(substitution: TypeSubstitution): CopyBuilder = this
    override fun withParameters(list: List<*>): CopyBuilder = this

    /**
     * Decodes the stored encoded pairs back into plain names and values before the entries are
     * exposed.
     */
    override fun entries(): Set<Map.Entry<String, List<String>>> =
        (decodeParameters(delegate as ValuesBuilder) as StringValues).entries()

    override fun withName(name: Name): CopyBuilder = this

    /**
     * Does the same as getLoadState for plain events, using decoder 8 and NextEvent instead of
     * decoder 7 and NextAdEvent.
     */
    override fun getEvent(): EventData? {
        val decoder = EventDecoder(8)
        while (true) {
            val stored = NextEvent.invoke(delegate as EventDatabase) as StoredEvent? ?: return null
            return (decoder.invoke(stored) ?: continue) as EventData
        }
    }

    /**
     * The holder is flagged as released as well as removed. notifyListeners checks this flag
     * before posting, so a holder still seen in an iteration snapshot is not posted to.
     */
    fun removeListener(listener: BandwidthListener) {
        val listeners = delegate as CopyOnWriteArrayList<ListenerHolder>
        for (holder in listeners) {
            if (holder.listener === listener) {
                holder.released = true
                listeners.remove(holder)
            }
        }
    }

    override fun concatMatrix(matrix: FloatArray) {
        (delegate as h_2).f().concat_58bKbWc(matrix)
    }

    override fun allocate(): Allocation = getAllocator().allocate()

    override fun b(): Int = (delegate as ContentInfo).flags

    override fun setHeaders(key: String, values: List<String>) {
        (delegate as ValuesBuilder).setHeaders(
            key.encodeParameter(false),
            values.map { value ->
                value.encodeParameter(true)
            }
        )
    }

    override fun getIndividualAllocationLength(): Int = getAllocator().getIndividualAllocationLength()

    override fun build(): Descriptor = delegate as BuiltDescriptor

    /**
     * The raw converter from the provider factory is passed through BoundaryReflection.castTo so
     * that it can be used as the boundary interface type.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        BoundaryReflection.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface

    override fun h(): ClipData = (delegate as ContentInfo).clip

    /**
     * Runs onComplete before resuming the pending continuation with false. completeWithTrue
     * resumes the same continuation with true.
     */
    override fun onError(e: IOException, onComplete: Action) {
        onComplete.invoke()
        (delegate as PendingContinuation<Boolean>).resumeWith(Result.success(false))
    }

    /**
     * Kind 9 wipes the event database through ClearEventsTask. Every other kind empties the
     * delegate as a ValuesBuilder.
     */
    override fun clear() {
        when (kind) {
            9 -> DatabaseTasks.execute(
                (delegate as EventDatabase).helper,
                ClearEventsTask
            )

            else -> (delegate as ValuesBuilder).removeAll()
        }
    }

    /**
     * Values are decoded with plusIsSpace set, so '+' in a stored value comes back as a space. A
     * missing key yields null.
     */
    override fun getHeaderValues(key: String): List<String>? =
        (delegate as ValuesBuilder).getHeaderValues(key.encodeParameter(false))?.map { value ->
            value.decodeQueryComponent(plusIsSpace = true)
        }

    override fun clipRect_N_I0leg(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        (delegate as h_2).f().clipRect_N_I0leg(left, top, right, bottom, clipOp)
    }

    /**
     * Rotates the canvas 45 degrees about the point packed in Offset 0L, by translating to that
     * point, rotating, and translating back.
     */
    override fun rotateCanvas() {
        val canvas = (delegate as h_2).f()
        canvas.translate(Offset.x(0L), Offset.y(0L))
        canvas.rotate(45.0f)
        canvas.translate(-Offset.x(0L), -Offset.y(0L))
    }

    override fun withAnnotations(additionalAnnotations: Annotations): CopyBuilder = this
    override fun withKind(kind: Int): CopyBuilder = this
    override fun lock() {
        (delegate as Lock).lock()
    }
    override fun completeWithTrue() {
        (delegate as PendingContinuation<Boolean>).resumeWith(Result.success(true))
    }
    override fun asNullable(): CopyBuilder = this

    /**
     * Keys are stored encoded, so each is decoded before being returned.
     */
    override fun names(): Set<String> {
        return (delegate as ValuesBuilder).values.keys.map { key ->
            key.decodeQueryComponent()
        }.toSet()
    }

    /**
     * Kind 20 wraps the delegate as a CollectorSource. Every other kind treats it as a
     * CollectorConfig and pairs it with two fresh Definition instances.
     */
    override fun createCollector(source: SampleSource): Collector {
        return if (kind == 20) {
            SimpleCollector(delegate as CollectorSource, source)
        } else {
            DefinitionCollector(delegate as CollectorConfig, Definition(), Definition(), source)
        }
    }

    /**
     * The failure is logged before it is forwarded, and forwarding is skipped when delegate is
     * null.
     */
    override fun onFailure(call: Call, e: IOException) {
        SentryLogcatAdapter.e("HttpClient", "HTTP Error: ", e)
        (delegate as Callback?)?.onFailure(call, e)
    }

    /**
     * The response is closed right after the delegate returns, so its body has to be consumed
     * inside that call.
     */
    override fun onResponse(call: Call, response: Response) {
        (delegate as Callback?)?.onResponse(call, response)
        response.close()
    }

    override fun attachNode(allocationNode: AllocationNode) {
        getAllocator().attachNode(allocationNode)
    }

    override fun asFlexible(): CopyBuilder = this

    /**
     * Translates to the pivot, scales, and translates back, so the scale keeps the point packed in
     * pivot in place.
     */
    override fun scaleAtPivot(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (delegate as h_2).f()
        canvas.translate(Offset.x(pivot), Offset.y(pivot))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Offset.x(pivot), -Offset.y(pivot))
    }

    override fun asRaw(): CopyBuilder = this
    override fun asNotNull(): CopyBuilder = this

    /**
     * Only kind 13 prints the wrapped ContentInfo, and every other kind uses the default Object
     * form.
     */
    override fun toString(): String = when (kind) {
        13 -> "ContentInfoCompat{${delegate as ContentInfo}}"
        else -> super.toString()
    }

    override fun translate(x: Float, y: Float) {
        (delegate as h_2).f().translate(x, y)
    }

    override fun trim() {
        getAllocator().trim()
    }

    override fun withType(type: TypeReference): CopyBuilder = this
    override fun unlock() {
        (delegate as Lock).unlock()
    }
    override fun withVisibility(visibility: Visibility): CopyBuilder = this

    override fun w(): ContentInfo = delegate as ContentInfo

    override fun release(allocation: Allocation) {
        getAllocator().release(allocation)
    }

    /**
     * Does the same as setEvent for ad events, with AdEventData's serializer and 1 as the final
     * task argument.
     */
    override fun setLoadState(event: AdEventData) {
        val jsonString = JsonSupport.json.encodeToString(AdEventData.serializer(), event)
        val stored = StoredEvent(event.key, event.timestamp, jsonString)
        val database = delegate as EventDatabase
        DatabaseTasks.execute(database.helper, InsertEventTask(database, stored, 1))
    }

    override fun asTyped(): CopyBuilder = this
}
