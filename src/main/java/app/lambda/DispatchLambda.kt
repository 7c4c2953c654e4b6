/*
 * Packs many small no-argument callbacks into one Function0: kind picks the branch that invoke
 * runs, and receiver and argument hold the captured values. Each branch casts those two to the
 * types it needs, so fields that do not match the kind make invoke throw ClassCastException only
 * when it is called. Branches cover serial descriptors and JSON name maps, text-handle
 * positioning, anchored drawer and sheet state, back-stack pops and tab lookups, Compose state
 * flags, a store intent, analytics tracking and coroutine launches. Most return Unit; the rest
 * return a computed value such as a descriptor, Offset, map, File, list, index or true.
 */
package app.lambda

import analytics.AnalyticsProvider
import anchored.AnchorSpec
import anchored.ConfiguredAnchors
import anchored.DraggableState
import anchored.SideDrawerState
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material.DrawerValue
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import app.R
import app.main.MainEvent
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem as NavItem
import app.ui.dialogs.PopupMessage
import app.ui.dialogs.PopupType
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.Program
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.cms.LocaleData
import app1001.common.domain.model.createMedia
import details.DetailRequest
import details.DetailState
import guide.ChannelGuide
import java.time.Clock
import java.util.Locale
import jobs.JobSource
import jsonnames.NameMaps
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import prefs.StoreKey
import resolution.ResolveContext
import resolution.Resolver
import selection.SelectionManager
import sessions.SessionSource
import sheet.SheetController
import slots.SlotSet
import slots.ChangeRecorder
import state.AppState
import textfield.HandleType
import tracking.DialogState
import tracking.TrackingEvent
import anchored.AnchoredDragScope as SwipeScope

@OptIn(
    kotlinx.serialization.InternalSerializationApi::class,
    kotlinx.serialization.ExperimentalSerializationApi::class,
    androidx.compose.foundation.ExperimentalFoundationApi::class,
    androidx.compose.material3.ExperimentalMaterial3Api::class,
)
class DispatchLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Any value outside 0 through 28 falls to the else branch, which casts receiver to
     * CoroutineScope and argument to JobSource.
     */
    @JvmField
    val kind: Int

    @JvmField
    val receiver: Any?

    @JvmField
    val argument: Any?

    constructor(kind: Int, receiver: Any?, argument: Any?) : super(0) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Takes argument before receiver and types receiver as String; kinds 0, 22 and 23 cast
     * receiver to String, so those kinds can be built with either constructor.
     */
    constructor(kind: Int, argument: Any?, receiver: String) : super(0) {
        this.kind = kind
        this.argument = argument
        this.receiver = receiver
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val receiver = this.receiver
        val argument = this.argument
        when (kind) {
            0 -> {
                val structureKind = StructureKind.OBJECT
                val typeParameters = emptyArray<SerialDescriptor>()
                // The builder only copies annotations from argument and adds no elements, so the
                // resulting descriptor has zero elements.
                val builder: ClassSerialDescriptorBuilder.() -> Unit = { annotations = (argument as DescriptorSource).annotations }
                return buildSerialDescriptor(receiver as String, structureKind, *typeParameters, builder = builder)
            }

            1 -> {
                val size = (argument as State<*>).value as IntSize
                val manager = receiver as SelectionManager
                val dragPosition = manager.dragPosition()
                // Packed offset with both coordinates NaN: no position.
                var result = Offset.Unspecified
                // result stays Offset.Unspecified when there is no drag position, the text is
                // empty, no handle is being dragged or no layout proxy is available.
                if (dragPosition != null) {
                    val text = manager.state?.let { it.delegate.text }
                    if (text != null && text.text.length != 0) {
                        val handle = manager.draggingHandle.value as HandleType?
                        if (handle != null) {
                            val selection = manager.fieldValue().selection
                            // Cursor and SelectionStart both use selection.start, so a collapsed
                            // cursor reads the same offset as the start handle.
                            val offset = when (handle) {
                                HandleType.Cursor, HandleType.SelectionStart -> selection.start
                                HandleType.SelectionEnd -> selection.end
                            }.toInt()
                            val layoutProxy = manager.state?.layoutProxy()
                            if (layoutProxy != null) {
                                val currentText = manager.state?.let { it.delegate.text }
                                if (currentText != null) {
                                    // Maps the handle offset from original to transformed text,
                                    // then clamps it to 0..length so getLineForOffset gets an
                                    // index inside the shown text.
                                    val textOffset = manager.offsetMapping.originalToTransformed(offset)
                                        .coerceIn(0, currentText.text.length)
                                    val x = layoutProxy.toInnerOffset(dragPosition).x
                                    val layout = layoutProxy.value
                                    val line = layout.getLineForOffset(textOffset)
                                    val left = layout.getLineLeft(line)
                                    val right = layout.getLineRight(line)
                                    // coerceIn needs min not above max, so the line edges are
                                    // ordered first. For example, edges 10 and 110 with a drag x
                                    // of 150 give clampedX 110.
                                    val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                                    // A position is kept only when size is zero or the drag lies
                                    // within half the width of the clamped x. With clampedX 110
                                    // and x 150, the gap of 40 passes at width 100 but fails at
                                    // width 60, leaving Unspecified.
                                    if (size == IntSize.Zero ||
                                        !(Math.abs(x - clampedX) > size.width / 2)
                                    ) {
                                        val paragraphs = layout.multiParagraph
                                        val top = paragraphs.getLineTop(line)
                                        // y is the vertical middle of the line: top 20 and bottom
                                        // 40 give (40 - 20) / 2 + 20 = 30.
                                        result = Offset(clampedX, (paragraphs.getLineBottom(line) - top) / 2 + top)
                                    }
                                }
                            }
                        }
                    }
                }
                return result
            }

            2 -> {
                val navigator = receiver as Navigator<*>
                val entry = argument as NavBackStackEntry
                // Pops entry and every entry above it; false means their state is not saved for
                // restoring.
                navigator.popBackStack(entry, false)
                return Unit
            }

            3 -> {
                val state = receiver as DraggableState
                val scope = state.dragScope
                val position = state.anchors().positionOf(argument)
                // A NaN position skips the snap. Otherwise the offset is set to the anchor, the
                // velocity is zeroed and the pending drag target is cleared. The current value is
                // updated below in either case.
                if (!position.isNaN()) {
                    val target = scope.state
                    target.offset.floatValue = position
                    target.velocity.floatValue = 0.0f
                    state.updateDragTarget(null)
                }
                state.updateCurrentValue(argument)
                return Unit
            }

            4 -> {
                val drawer = receiver as SideDrawerState
                // confirmChange can veto closing. The close runs in a launched coroutine, so
                // invoke returns true before the drawer finishes moving, and it also returns true
                // when closing is refused.
                if (drawer.anchoredState.confirmChange.invoke(DrawerValue.Closed) as Boolean) {
                    (argument as CoroutineScope).launch { drawer.close() }
                }
                return true
            }

            5 -> return ConfiguredAnchors(receiver as AnchorSpec, argument as (Any?) -> Any?)

            6 -> {
                val map = LinkedHashMap<String, Int>()
                val json = argument as Json
                val caseInsensitive = json.configuration.decodeEnumsCaseInsensitive
                val descriptor = receiver as SerialDescriptor
                // Names are lowercased with Locale.ROOT only when the Json instance decodes enums
                // case-insensitively and this descriptor is an enum; other descriptors keep their
                // names as written.
                val lowercase = caseInsensitive && descriptor.kind == SerialKind.ENUM
                NameMaps.checkNames(descriptor, json)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val annotations = descriptor.getElementAnnotations(index)
                    val list = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is JsonNames) {
                            list.add(annotation)
                        }
                    }
                    // Only the element that pickElement returns from the JsonNames
                    // annotations is used; any others are ignored.
                    val alternativeNames = list.singleOrNull() as JsonNames?
                    if (alternativeNames != null) {
                        // alternativeNames comes from singleOrNull, so an element with two or more
                        // JsonNames annotations adds no aliases, just like an element with none.
                        val aliases: Array<out String>? = alternativeNames.names
                        if (aliases != null) {
                            for (alias in aliases) {
                                var name = alias
                                if (lowercase) {
                                    name = name.lowercase(Locale.ROOT)
                                }
                                NameMaps.putName(map, descriptor, name, index)
                            }
                        }
                    }
                    // The element's own name enters the map only in the lowercase case. For
                    // example, enum element Red at index 0 with alias Crimson, decoded
                    // case-insensitively, yields crimson to 0 and red to 0; otherwise the map
                    // holds only Crimson to 0.
                    val elementName = if (lowercase) {
                        descriptor.getElementName(index).lowercase(Locale.ROOT)
                    } else {
                        null
                    }
                    if (elementName != null) {
                        NameMaps.putName(map, descriptor, elementName, index)
                    }
                }
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            7 -> {
                // Blocks the calling thread until fetch finishes on the given context, then
                // returns its result.
                return runBlocking(receiver as CoroutineContext) { (argument as SessionSource).fetch() }
            }

            // The flag is cleared before the callback runs, so it already reads false during the
            // call.
            8 -> {
                (argument as MutableState<Any?>).value = false
                (receiver as () -> Any?).invoke()
                return Unit
            }

            // Casts argument to LocaleData before the call, so a wrong type fails here rather than
            // inside the callback. Kinds 13 and 19 do the same with Program and ApplicationStatus.
            9 -> {
                (receiver as (Any?) -> Any?).invoke(argument as LocaleData)
                return Unit
            }

            10 -> {
                val value = (argument as MutableState<Any?>).value as String?
                (receiver as (Any?) -> Any?).invoke(value)
                return Unit
            }

            // Both fields come from the state's value as read at invoke time; a value that is not
            // a DetailState throws.
            11 -> {
                val state = argument as MutableState<Any?>
                (receiver as (Any?) -> Any?).invoke(
                    DetailRequest((state.value as DetailState).itemId, (state.value as DetailState).itemType),
                )
                return Unit
            }

            12 -> {
                val intent = Intent("android.intent.action.VIEW")
                // The store URL is read from app state when the branch runs. setPackage limits the
                // view intent to that one package, and startActivity throws
                // ActivityNotFoundException if no activity there handles it.
                intent.setData(Uri.parse(((argument as State<*>).value as AppState).storeUrl))
                intent.setPackage("com.android.vending")
                (receiver as Context).startActivity(intent)
                return Unit
            }

            13 -> {
                (receiver as (Any?) -> Any?).invoke(argument as Program)
                return Unit
            }

            14 -> {
                val programs = ((receiver as MutableState<Any?>).value as ChannelGuide).programs as Iterable<Program>
                val now = Clock.systemUTC().instant().toEpochMilli()
                // The program airing right now, if any.
                val program = programs.firstOrNull {
                    val startTime = it.startTime
                    // Start is inclusive and end is exclusive: a program running from 1000 to 2000
                    // matches when now is 1000 but not when it is 2000. With no match, the
                    // callback is not called.
                    now < it.endTime && startTime <= now
                }
                if (program != null) {
                    (argument as (Any?) -> Any?).invoke(createMedia(program))
                }
                return Unit
            }

            15 -> {
                val sheet = receiver as SheetController
                // Mirrors kind 4 for the sheet: partial expansion runs only if confirmChange
                // allows it, and true is returned either way.
                if ((sheet.draggable.confirmChange as (Any?) -> Any?).invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    (argument as CoroutineScope).launch { sheet.partialExpand() }
                }
                return true
            }

            16 -> {
                val context = receiver as Context
                val name = (argument as StoreKey).name
                // The file name comes from the key's name, so two keys with the same name share
                // one file.
                return context.preferencesDataStoreFile(name)
            }

            17 -> {
                val state = receiver as DraggableState
                // Same snap as kind 3, except dragScope must also be a SwipeScope, or the cast
                // throws.
                val scope = state.dragScope as SwipeScope
                val position = state.anchors().positionOf(argument)
                if (!position.isNaN()) {
                    val target = scope.state
                    target.offset.floatValue = position
                    target.velocity.floatValue = 0.0f
                    state.updateDragTarget(null)
                }
                state.updateCurrentValue(argument)
                return Unit
            }

            18 -> {
                // Walks the occupied slots of the set's open-addressing table, eight per metadata word.
                val set = receiver as SlotSet
                val elements = set.elements
                val metadata = set.metadata
                // lastIndex is metadata.size - 2, so with fewer than two words nothing is visited
                // and the branch returns Unit.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // The count is 8 for every word before lastIndex and 7 at lastIndex.
                            // For i < lastIndex, (i - lastIndex).inv() is non-negative, so the
                            // shift gives 0; for i == lastIndex it is -1, which shifts to 1.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // Tests the low byte; a value below 128 records the element at
                                // index i * 8 + j.
                                if ((0xffL and slot) < 128L) {
                                    val element = elements[(i shl 3) + j]
                                    (argument as ChangeRecorder).record(element)
                                }
                                slot = slot shr 8
                            }
                            // A count below 8 only happens at lastIndex, so the walk ends there.
                            if (count != 8) {
                                return Unit
                            }
                        }
                        if (i == lastIndex) {
                            return Unit
                        }
                        i++
                    }
                }
                return Unit
            }

            19 -> {
                (receiver as (Any?) -> Any?).invoke(argument as ApplicationStatus)
                return Unit
            }

            20 -> {
                val controller = (receiver as AppNavigator).navController
                // Both pops are inclusive, so they remove the voucher and subscription
                // destinations themselves. A route that is not on the back stack leaves the stack
                // unchanged.
                controller.popBackStack("voucher_screen", true)
                controller.popBackStack("subscription?assetId={assetId}", true)
                val messageState = argument as MutableState<Any?>
                val message = messageState.value as PopupMessage
                messageState.value = PopupMessage(R.string.voucher_redeemed_successfully, PopupType.Success)
                return Unit
            }

            21 -> {
                val list = ArrayList<Any?>()
                val iterator = (receiver as ImmutableList<*>).iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    val item = element as NavItem
                    // Skips an item when requireAuthentication is set and the user is logged out,
                    // or when only hiddenWhenUserAuthenticated is set and the user is logged in.
                    // An item with both flags set is always kept, and so is one with neither.
                    val showWhenLoggedIn = item.requireAuthentication
                    val authState = argument as MutableState<Any?>
                    if (!showWhenLoggedIn || !(authState.value as AuthState).isLoggedIn()) {
                        val showWhenLoggedOut = item.hiddenWhenUserAuthenticated
                        if ((!showWhenLoggedOut || (authState.value as AuthState).isLoggedIn()) &&
                            (item.requireAuthentication || showWhenLoggedOut)
                        ) {
                            continue
                        }
                    }
                    list.add(element)
                }
                return list.toImmutableList()
            }

            22 -> {
                val items = (argument as State<*>).value as ImmutableList<*>
                val routes = (items as Iterable<NavItem>).map { it.route }
                // equals with ignoreCase false needs an exact route match; indexOfFirst gives -1
                // when nothing matches.
                val index = routes.indexOfFirst { (receiver as String).equals(it, false) }
                // Only the first five items count; a later match gives -1.
                return if (index <= 4) index else -1
            }

            23 -> {
                val items = argument as ImmutableList<*>
                val routes = (items as Iterable<NavItem>).map { it.route }
                val index = routes.indexOfFirst { (receiver as String).equals(it, false) }
                // Same first-five rule as kind 22, but the list is passed in directly instead of
                // being read from a State.
                return if (index <= 4) index else -1
            }

            24 -> {
                (argument as MutableState<Any?>).value = false
                val action = MainEvent.DismissPopup
                (receiver as (Any?) -> Any?).invoke(action)
                return Unit
            }

            25 -> {
                // Nothing happens once the dialog state is dismissed; otherwise the event is
                // tracked before the callback runs. Kind 26 differs only in tracking
                // SECOND_ACTION.
                if (!(receiver as DialogState).dismissed) {
                    val tracker = AnalyticsProvider.tracker()
                    val event = TrackingEvent.FIRST_ACTION
                    tracker.track(event)
                    (argument as () -> Any?).invoke()
                }
                return Unit
            }

            26 -> {
                if (!(receiver as DialogState).dismissed) {
                    val tracker = AnalyticsProvider.tracker()
                    val event = TrackingEvent.SECOND_ACTION
                    tracker.track(event)
                    (argument as () -> Any?).invoke()
                }
                return Unit
            }

            27 -> {
                (receiver as FocusManager).clearFocus()
                (argument as MutableState<Any?>).value = false
                return Unit
            }

            28 -> {
                val pair = (receiver as ResolveContext).pair
                // The resolver is taken from pair.first, and pair.second is passed along with
                // argument to its type resolver; the result is returned unchanged.
                return (pair.first as Resolver).typeResolver.resolve(argument, pair.second)
            }

            else -> {
                (receiver as CoroutineScope).launch { (argument as JobSource).run() }
                // Returns as soon as the job is launched, while run continues in the receiver
                // scope.
                return Unit
            }
        }
    }
}
