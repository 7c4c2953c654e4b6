/*
 * Dispatches one-argument callbacks by an integer kind chosen at construction, so one class serves
 * many call sites: voucher, search, playback and content-click analytics builders, text click
 * handling, view and Compose tracking for session replay, popup and constraint-layout placement,
 * and effect setups that return dispose handles. Each branch casts the stored first and second
 * values, and the argument where it uses it, to the types it expects, so a caller must pair the
 * kind with matching values or a ClassCastException follows. Most branches return Unit; some
 * return a view, a descriptor, a replay entry or a handle, and the else branch covers every kind
 * not listed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package ag

import B.DisposableEffectHandle
import Be.ContextScope
import Bg.EnumMemberIndex
import E0.LayoutInfo
import E0.Measurable
import E0.Placeable
import E0.PlacementScope
import H0.SoftwareKeyboardController
import Od.Name
import P0.AnnotatedString
import P0.TextLayoutResult
import Q1.DimensionSpec
import Rb.DefaultRequestBuilder
import S.SheetState
import U4.CarouselInfo
import V.MutableState
import V.SnapshotValueState
import V0.TextFieldValue
import Va.VoucherFormatter
import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.view.View
import android.view.Window
import android.widget.VideoView
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import app1001.common.domain.model.Asset
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.cms.Container
import splash.CompletionListener
import cd.AssetMappers
import com.amplitude.android.sessionreplay.SessionReplay
import app.ui.action.RequestLambdas
import app.dispatch.DescriptorLambdas
import app.dispatch.LazyAnnotations
import app.dispatch.LazyJavaClassDescriptor
import e5.ContainerUiState
import e5.SearchResultLoaded
import e5.SessionState
import f4.AnalyticsProvider
import app.replay.ComposeReflection
import app.replay.ComposeViewEntry
import app.replay.DetachRegistryListener
import app.replay.NodeComponents
import app.replay.ReplayIds
import app.replay.ReplayViewDetachListener
import app.replay.ViewEntry
import app.replay.ViewNode
import g1.PopupDisposeResult
import g1.PopupLayout
import g1.PopupPositionProvider
import app.player.state2.PlayerViewModel
import gg.ViewTreeListener
import h1.ConstrainedLayoutReference
import h1.FrameLayerBlock
import h1.Measurer
import h1.State
import app.ui.compose.ComposeUtils
import app.ui.dialogs.RefreshSuspendLambda
import l1.WidgetFrame
import m0.FocusRequester
import app.container.ui.GenreLabelMapper
import app.effects.BlockGraphicsLayerModifier
import org.json.JSONArray
import p4.AnalyticsEvent
import ad.metadata.IntOffset
import qd.SourceElement
import td.EnumEntrySyntheticClassDescriptor
import we.Job
import we.launch
import player.event.ErrorEvent
import kotlin.reflect.KFunction0

// One callback type shared by many call sites; [kind] selects which body runs.
class BaseDownloadService(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {

    /**
     * Stores the click action as first and the text as second, so kind 2 reads them in that order
     * even though the parameters arrive reversed.
     */
    constructor(annotatedString: AnnotatedString, onContactUsClick: () -> Unit) : this(2, onContactUsClick, annotatedString)

    /**
     * Kind 0 keeps the action first and the state callback second; invoking it runs the action and
     * then passes false to the callback.
     */
    constructor(action: () -> Unit, onStateChange: (Boolean) -> Unit) : this(0, action, onStateChange)

    /**
     * Kind 28 keeps the click callback first and the carousel state second, the reverse of kind
     * 15, which stores its carousel info first.
     */
    constructor(onAssetClick: (Asset) -> Unit, carouselState: MutableState<ContainerUiState>) : this(28, onAssetClick, carouselState)

    /**
     * Kinds 0, 3, 6, 7, 18, 20 and 23 ignore p1 and act only on the stored values.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (first as () -> Unit).invoke()
            (second as (Boolean) -> Unit).invoke(false)
            Unit
        }
        1 -> {
            // Renames the passed event and adds the attempt count, the attempted vouchers
            // serialized as a JSON array string such as ["A1","B2"], and the formatted voucher
            // taken directly from second as a String.
            val event = p1 as AnalyticsEvent
            event.eventName = "successful_voucher_entered"
            val voucherState = first as DialogViewModel
            event.put("attempts", voucherState.attempts.toString())
            val attemptedVouchers = JSONArray(voucherState.attemptedVouchers.toTypedArray()).toString()
            event.put("attemptedVouchers", attemptedVouchers)
            event.put("voucher", VoucherFormatter.format(second as String))
            Unit
        }
        2 -> {
            // The offset is a character position; querying the range offset..offset returns
            // annotations covering that position, and only the first one's item is compared with
            // CONTACT_US, so any later overlapping annotation is ignored.
            val offset = (p1 as Number).toInt()
            val annotation = (second as AnnotatedString).getStringAnnotations(offset, offset).firstOrNull()
            if (annotation != null && annotation.item == "CONTACT_US") {
                (first as () -> Unit).invoke()
            }
            Unit
        }
        // Same sequence as kind 0, but the action is stored as a function reference.
        3 -> {
            (first as KFunction0<Unit>).invoke()
            (second as (Boolean) -> Unit).invoke(false)
            Unit
        }
        // Same event as kind 1, except the voucher is read from a mutable state at call time, so
        // it reflects the latest value rather than a captured string.
        4 -> {
            val event = p1 as AnalyticsEvent
            event.eventName = "successful_voucher_entered"
            val voucherState = first as DialogViewModel
            event.put("attempts", voucherState.attempts.toString())
            val attemptedVouchers = JSONArray(voucherState.attemptedVouchers.toTypedArray()).toString()
            event.put("attemptedVouchers", attemptedVouchers)
            event.put("voucher", VoucherFormatter.format((second as MutableState<String>).value))
            Unit
        }
        5 -> {
            // Records the error code with the attempt count read from the current UI state when
            // the event is built.
            val event = p1 as AnalyticsEvent
            event.eventName = "voucher_error"
            event.put("error_code", first as String)
            event.put("error_number", (second as IErrorMessage).uiState.value.attempts.toString())
            Unit
        }
        // Cancels the platform signal first, then the job with a null cause.
        6 -> {
            (first as CancellationSignal).cancel()
            (second as Job).cancel(null)
            Unit
        }
        7 -> {
            // Builds, configures and starts a video view from a resource in the context's own
            // package and returns the view itself; the completion listener wraps the second
            // callback.
            VideoView(first as Context).apply {
                setVideoURI(Uri.parse("android.resource://${first.packageName}/2131886086"))
                setOnCompletionListener(CompletionListener(second as () -> Unit))
                start()
            }
        }
        8 -> {
            // A name with no field in the index yields null; otherwise a synthetic enum-entry
            // descriptor is created, with lazily computed annotations that share the descriptor's
            // storage manager.
            val name = p1 as Name
            val memberIndex = first as EnumMemberIndex
            val field = memberIndex.fieldsByName[name]
            if (field != null) {
                val descriptor = second as LazyJavaClassDescriptor
                EnumEntrySyntheticClassDescriptor.create(
                    descriptor.context.components.storageManager,
                    descriptor,
                    name,
                    memberIndex.entryNames,
                    LazyAnnotations(descriptor.context.components.storageManager, DescriptorLambdas(0, descriptor, field)),
                    SourceElement.NO_SOURCE
                )
            } else {
                null
            }
        }
        9 -> {
            val event = p1 as AnalyticsEvent
            // Reads the query text from the session's current UI state at call time and the total
            // count from the loaded result, converted to a string.
            event.eventName = "search_performed"
            event.put("query_text", (first as SessionState).uiState.value.searchQuery.text)
            event.put("result_count", (second as SearchResultLoaded).totalCount.toString())
            Unit
        }
        10 -> {
            val event = p1 as AnalyticsEvent
            // Records the text field content and the locale from the session configuration.
            event.eventName = "search.value"
            event.put("searchQuery", (first as TextFieldValue).text)
            event.put("currentLanguage", (second as SessionState).configuration.value.locale)
            Unit
        }
        11 -> {
            // Chains the incoming modifier before the stored one and assigns the result to the
            // layout node, replacing its previous modifier.
            val modifier = (p1 as Modifier).then(second as Modifier)
            (first as LayoutNode).modifier = modifier
            Unit
        }
        12 -> {
            // A detached view has its id dropped from the tracked views, and once none remain the
            // shared id counter is reset to 10; an attached view instead gets a listener built
            // with the same view, components and id.
            val viewId = (p1 as Number).toInt()
            val view = first as View
            val attachedToWindow = view.isAttachedToWindow
            val components = second as NodeComponents
            if (!attachedToWindow) {
                val views = components.viewTracker.viewsById
                views.value.remove(viewId)
                if (views.value.isEmpty()) {
                    ReplayIds.counter.value.set(10)
                }
            } else {
                view.addOnAttachStateChangeListener(DetachRegistryListener(view, components, viewId))
            }
            Unit
        }
        13 -> {
            // Attaches session replay to the given decor view together with the stored window.
            val decorView = p1 as View
            (first as SessionReplay).attachToView(decorView, second as Window)
            Unit
        }
        14 -> {
            val view = p1 as View
            // Compose views are recognized by class name only when Compose reflection is
            // available; every other view becomes a plain view entry.
            val isComposeAvailable = ComposeReflection.isComposeAvailable.value
            val viewNode = first as ViewNode
            if (isComposeAvailable && view.javaClass.name.contains("AndroidComposeView")) {
                val components = second as NodeComponents
                // A detached compose view has its node removed by id at once; an attached one gets
                // a listener built with the view, components and node.
                if (!view.isAttachedToWindow) {
                    components.composeTracker.nodesById.remove(viewNode.id)
                } else {
                    view.addOnAttachStateChangeListener(ReplayViewDetachListener(view, components, viewNode))
                }
                // The root layout node is read reflectively from the compose view.
                val rootMethod = ComposeReflection.rootMethod.value
                // A missing root method or a root that is not layout info gives null rather than
                // an entry, even though the tracking steps above have already run.
                val root = rootMethod?.invoke(view) as? LayoutInfo
                if (root != null) {
                    ComposeViewEntry(root, viewNode, viewNode.id, 0L)
                } else {
                    null
                }
            } else {
                ViewEntry(view, viewNode)
            }
        }
        15 -> {
            // Tracks the click under the carousel title before forwarding the asset to the
            // callback.
            val asset = p1 as Asset
            ComposeUtils.trackContentClick((first as CarouselInfo).title, asset)
            (second as (Asset) -> Unit).invoke(asset)
            Unit
        }
        // Requests focus first, then shows the keyboard only when a controller was supplied; a
        // null controller is skipped.
        16 -> {
            (first as FocusRequester).requestFocus()
            (second as SoftwareKeyboardController?)?.show()
            Unit
        }
        17 -> {
            val layoutResult = p1 as TextLayoutResult
            // The layout result is stored only while the first state holds null; once that state
            // has a value, later layouts are dropped.
            if ((first as MutableState<String?>).value == null) {
                (second as MutableState<TextLayoutResult>).value = layoutResult
            }
            Unit
        }
        18 -> {
            // Runs as an effect setup: sets the popup's position provider, recomputes its position
            // immediately and returns the dispose result.
            val popupLayout = first as PopupLayout
            popupLayout.positionProvider = second as PopupPositionProvider
            popupLayout.updatePosition()
            PopupDisposeResult()
        }
        19 -> {
            val event = p1 as AnalyticsEvent
            event.eventName = "playback.error"
            // Properties are merged only when the event exposes a map; player properties go in
            // first, so an errorMessage key among them is replaced by the formatted one, e.g.
            // "Error: timeout Code: 408 Data: null".
            val properties = event.properties()
            if (properties != null) {
                properties.putAll((first as PlayerViewModel).analyticsProperties)
                val error = second as ErrorEvent
                properties["errorMessage"] = "Error: ${error.message} Code: ${error.code} Data: ${error.data}"
            }
            Unit
        }
        20 -> {
            val view = first as View
            // Registers a pre-draw listener bound to the snapshot state and returns a handle
            // holding the view and listener for later removal.
            val listener = ViewTreeListener(view, second as SnapshotValueState)
            view.viewTreeObserver.addOnPreDrawListener(listener)
            DisposableEffectHandle(view, listener)
        }
        21 -> {
            val state = p1 as State
            // Resolves the dimension spec against the constraint state and assigns it to the
            // constraints entry for the reference's id.
            state.constraints((first as ConstrainedLayoutReference).id).dimension = (second as DimensionSpec).resolve(state)
            Unit
        }
        22 -> {
            val placementScope = p1 as PlacementScope
            val measurer = first as Measurer
            val measurables = second as List<Measurable>
            // The frame cache is rebuilt only when empty: each root child whose companion widget
            // is measurable gets a copied frame, whose left and top are first synced from the
            // widget's position when a widget exists.
            val nonMeasureScope = measurer.frameCache
            if (nonMeasureScope.isEmpty()) {
                val children = measurer.root.children
                for (child in children) {
                    val parentData = child.companionWidget
                    if (parentData !is Measurable) {
                        continue
                    }
                    val frame = child.frame
                    val widget = frame.widget
                    if (widget != null) {
                        frame.left = widget.x
                        frame.top = widget.y
                        widget.x
                        widget.y
                        frame.updateAttributes(widget.frame)
                    }
                    nonMeasureScope[parentData] = WidgetFrame(frame)
                }
            }
            // Walks the measurables in order and stops at the first one without a cached frame, so
            // later measurables are not placed even if they have frames; an empty list places
            // nothing.
            val lastIndex = measurables.size - 1
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    val measurable = measurables[i]
                    val parentData = nonMeasureScope[measurable] ?: break
                    var zIndex = Float.NaN
                    // Every transform value is NaN here, so the plain placement path is taken.
                    val isDefaultTransform = Float.NaN.isNaN()
                    val placeables = measurer.placeables
                    if (isDefaultTransform && Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN() &&
                        Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN() &&
                        Float.NaN.isNaN()
                    ) {
                        // Places at the cached frame's left and top; a measurable with no
                        // placeable is skipped without error.
                        val x = nonMeasureScope[measurable]!!.left
                        val y = nonMeasureScope[measurable]!!.top
                        val placeable = placeables[measurable]
                        if (placeable != null) {
                            with(placementScope) { placeable.place(IntOffset(x, y)) }
                        }
                    } else {
                        val layerBlock = FrameLayerBlock(parentData)
                        val x = nonMeasureScope[measurable]!!.left
                        val y = nonMeasureScope[measurable]!!.top
                        if (Float.NaN.isNaN()) {
                            zIndex = 0.0f
                        }
                        val placeable = placeables[measurable]
                        if (placeable != null) {
                            val position = IntOffset(x, y)
                            with(placementScope) { placeable.placeWithLayer(position, zIndex, layerBlock) }
                        }
                    }
                    // next is computed before placement, and the loop ends once it passes the last
                    // index.
                    if (next > lastIndex) {
                        break
                    }
                    i = next
                }
            }
            Unit
        }
        23 -> {
            // Launches the sheet refresh in the given scope right away and returns a kind-11
            // handle holding the scope and sheet state.
            val sheetState = second as SheetState
            val refresh = RefreshSuspendLambda(sheetState, null)
            val scope = first as ContextScope
            scope.launch(block = refresh)
            DisposableEffectHandle(
                11,
                scope,
                sheetState
            )
        }
        24 -> {
            val event = p1 as AnalyticsEvent
            // Records the asset id and the title passed separately as second.
            event.eventName = "premium_title_clicked"
            event.put("contentId", (first as MediaAsset).id)
            event.put("title", second as String)
            Unit
        }
        25 -> {
            // Sets the request URL, then applies the stored header map to the request headers
            // through a kind-19 request lambda.
            val request = p1 as DefaultRequestBuilder
            request.url(first as String)
            RequestLambdas(second as MutableMap<String?, String?>, 19).invoke(request.headers)
            Unit
        }
        26 -> {
            (p1 as Number).toInt()
            // The container is read from the state at click time and passed to the callback, and
            // only then is the container-click event tracked.
            val container = (second as MutableState<ContainerUiState>).value.container
            (first as (Container) -> Unit).invoke(container)
            AnalyticsProvider.tracker().track(GenreLabelMapper.containerClickEvent)
            Unit
        }
        27 -> {
            val event = p1 as AnalyticsEvent
            // Every property is written with a fallback, so non-media assets still produce all
            // keys: type, category and provider become empty strings, is_external is false unless
            // the flag is exactly true, and click_source is always empty.
            event.eventName = "content_clicked"
            val asset = first as Asset
            val typedAsset = asset as? MediaAsset
            event.put("content_type", typedAsset?.let { AssetMappers.contentType(it).name } ?: "")
            event.put("content_title", asset.title)
            event.put("content_tier", asset.contentTier)
            val categoryAsset = asset as? MediaAsset
            event.put(
                "content_category",
                categoryAsset?.genres?.joinToString(transform = GenreLabelMapper.genreLabel) ?: ""
            )
            val providerAsset = asset as? MediaAsset
            event.put(
                "content_provider",
                if (providerAsset != null) AssetMappers.contentProvider(providerAsset, asset.premiumContentType) else ""
            )
            event.put("is_external", (asset.isExternalSource == true).toString())
            event.put("external_url", asset.externalUrl ?: "")
            event.put("click_source", "")
            val carouselState = second as MutableState<ContainerUiState>
            // The carousel name and position come from the container state at call time; the
            // position field holds the container's query value.
            event.put("CAROUSEL_NAME", carouselState.value.container.title)
            event.put("carousel_position", carouselState.value.container.query)
            Unit
        }
        28 -> {
            val asset = p1 as Asset
            // Same as kind 15, but the title is read from the carousel state when the click
            // occurs.
            ComposeUtils.trackContentClick((second as MutableState<ContainerUiState>).value.container.title, asset)
            (first as (Asset) -> Unit).invoke(asset)
            Unit
        }
        else -> {
            // Any other kind, including unknown ones, places the stored placeable at the origin
            // with the modifier's layer block.
            val placementScope = p1 as PlacementScope
            val layerBlock = (second as BlockGraphicsLayerModifier).layerBlock
            with(placementScope) { (first as Placeable).placeWithLayer(0, 0, layerBlock = layerBlock) }
            Unit
        }
    }

}
