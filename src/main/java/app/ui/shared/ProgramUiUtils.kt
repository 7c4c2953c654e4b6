/*
 * Holds static helpers for unrelated jobs in the companion of an abstract class. Key dispatch
 * below API 28 is reproduced for Activity and Dialog windows, and the reflective lookups it needs
 * are cached in companion fields on first use. The function-type helpers share one argument
 * layout, which createFunctionType writes and the others read back: context receivers, an optional
 * receiver, value parameters, then the return type, with annotations nd.m_2.p and nd.m_2.q marking
 * the receiver and the context-receiver count. Other helpers parse header values, read a font's
 * embedded metadata, register navigation destinations and emit Compose screens, most of which
 * close their restart group and register a restart lambda on every exit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.shared

import B.k0_2
import B.o0_2
import E.m0_2
import E0.d0_2
import J.D0
import L3.E_2
import L3.H_2
import L3.Q_2
import L3.S_2
import L3.T_2
import L3.U_2
import L3.V_2
import L3.y_2
import Me.c0_2
import Me.f0_2
import Nc.o_2
import O.U3_2
import O.V3_2
import O.W3_2
import O.Y_2
import O.j2_2
import O.k2_2
import O.m1_2
import O.m3_2
import O.s3_2
import Rf.F_2
import Rf.s_2
import Rf.t_2
import S.W0_2
import Td.w_2
import V.W_2
import X3.h_2
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.view.a0_2
import androidx.core.view.b0_2
import androidx.core.view.m_2
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Image
import app1001.common.domain.model.Season
import app1001.common.domain.model.cms.LocaleData
import app1001.common.domain.model.cms.Page
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.PagerStateKt
import fe.P
import fe.v_2
import fe.z_2
import app.ui.compose.x_2
import app.ui.dialogs.I_2
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.io.Serializable
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.time.LocalDate
import kd.B0_2
import app.effects.u_2
import org.w3c.dom.Node
import qe.j_2

/**
 * Subclasses supply the five abstract members below. No companion helper calls them, so the
 * helpers are used without an instance.
 */
abstract class ProgramUiUtils {

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    companion object {

        @JvmField
        var sharedInstance: Gg.f_2? = null

        @JvmField
        var dispatchFlag: Boolean = false

        // Loaded by name on the first sendUnityMessage call and reused afterwards. It stays
        // uninitialized if loading fails, so the next call tries again.
        lateinit var unityPlayerClass: Class<*>

        @JvmField
        var cachedBoolean: Boolean? = null

        @JvmField
        var cachedTag: u0.f_2? = null

        // Set after the first lookup of onMenuKeyEvent, whether or not the method was found, so
        // later calls reuse the result instead of repeating the reflection. When the lookup
        // failed, onMenuKeyEventMethod stays null and the menu-key step is skipped.
        @JvmField
        var menuMethodLookupDone: Boolean = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        // Set after the first attempt to find the dialog's listener field, found or not. When the
        // field was missing, dialogKeyListenerField stays null and the listener step is skipped on
        // every call.
        @JvmField
        var dialogFieldLookupDone: Boolean = false

        @JvmField
        var dialogKeyListenerField: Field? = null

        // Name of the Unity object that sendUnityMessage addresses on every call; only the method
        // name and the data vary.
        private const val UNITY_OBJECT = "UnityFacebookSDKPlugin"

        /**
         * Tracks unhandled key events per view before API 28 and reports whether a captured key
         * listener target exists for this event.
         */
        @JvmStatic
        fun preDispatchKeyEvent(view: View, event: KeyEvent): Boolean {
            var handled = false
            // On API 28 and above nothing is tracked and the method always returns false.
            if (Build.VERSION.SDK_INT < 28) {
                // The per-view state lives in a view tag. Field b maps key codes to weak
                // references that are later read as Views, and field c holds a weak reference to
                // the last event seen.
                var manager = view.getTag(2131362580) as a0_2?
                var reference: Reference<*>? = null
                if (manager == null) {
                    manager = a0_2()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    view.setTag(2131362580, manager)
                }
                val lastEvent = manager.c
                // This is an identity check: a new event object is processed even if its contents
                // are equal, while the same object passed a second time returns false.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val capturedKeys = manager.b
                    // On key release the entry is removed from the map, so the capture ends with
                    // the up event. For other actions the entry is only read and stays in place.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    // Any stored reference counts as handled, even when its view has been
                    // collected or detached. The key therefore keeps being consumed until its up
                    // event removes the entry.
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131362581) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    // No listener type survives here, so any registered entry fails the cast.
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        handled = true
                    }
                }
            }
            return handled
        }

        // Sends a key event through the steps used for an Activity or Dialog window when the API
        // level is below 28; on newer levels it defers to component. It returns true as soon as
        // one step consumes the event. Example: on API 26 with an Activity callback and the menu
        // key, the action bar's onMenuKeyEvent is tried first, then the window, then b0_2.c with
        // the decor view, and finally KeyEvent.dispatch.
        @JvmStatic
        fun dispatchKeyEvent(component: m_2?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            if (component == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return component.superDispatchKeyEvent(event)
            }
            // onUserInteraction runs before any handler, so it fires even when the event ends
            // unhandled.
            if (callback is Activity) {
                callback.onUserInteraction()
                val window = callback.window
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = callback.actionBar
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        var handled = false
                        // Reflection on the action bar's runtime class; the result, found or not,
                        // is cached in the companion fields.
                        if (!menuMethodLookupDone) {
                            try {
                                onMenuKeyEventMethod =
                                    actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (e: NoSuchMethodException) {
                            }
                            menuMethodLookupDone = true
                        }
                        val method = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                val result = method.invoke(actionBar, event)
                                // A null return counts as not handled, and any non-Boolean result
                                // would fail the cast. Access and invocation failures are
                                // swallowed, and the event falls through to the window.
                                if (result != null) {
                                    handled = result as Boolean
                                }
                            } catch (e: IllegalAccessException) {
                            } catch (e: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                if (window.superDispatchKeyEvent(event)) {
                    return true
                }
                val decorView = window.decorView
                if (b0_2.c(decorView, event)) {
                    return true
                }
                // The last step hands the event to KeyEvent.dispatch with the Activity as receiver
                // and the decor view's dispatcher state.
                return event.dispatch(callback, decorView?.keyDispatcherState, callback)
            }
            if (callback is Dialog) {
                // The dialog's private listener field is looked up once and made accessible. If
                // the field does not exist, the listener step is skipped on every call.
                if (!dialogFieldLookupDone) {
                    try {
                        dialogKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            .also { it.isAccessible = true }
                    } catch (e: NoSuchFieldException) {
                    }
                    dialogFieldLookupDone = true
                }
                val field = dialogKeyListenerField
                val listener = if (field != null) {
                    try {
                        field.get(callback) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                // The dialog's own key listener gets the first chance at the event, before the
                // window does.
                if (listener != null && listener.onKey(callback, event.keyCode, event)) {
                    return true
                }
                // The !! throws if the dialog has no window.
                val window = callback.window!!
                if (window.superDispatchKeyEvent(event)) {
                    return true
                }
                val decorView = window.decorView
                if (b0_2.c(decorView, event)) {
                    return true
                }
                return event.dispatch(callback, decorView?.keyDispatcherState, callback)
            }
            // The callback is neither an Activity nor a Dialog. && binds tighter than ||, so the
            // view path is tried only when a view is given, and component is the fallback; a null
            // view goes straight to component.
            return view != null && b0_2.c(view, event) || component.superDispatchKeyEvent(event)
        }

        // Returns null at the first missing piece: no nd.m_2.r annotation, a value that is not a
        // w_2, a null string inside it, or a name rejected by Od.f_2.g. Only a name that passes
        // that check is turned into an Od.f_2.
        @JvmStatic
        fun getAnnotationStringArgument(type: v_2): Od.f_2? {
            val annotation = type.annotations.f(nd.m_2.r) ?: return null
            val value = o_2.f1(annotation.a().values) as? w_2 ?: return null
            val name = value.a as String? ?: return null
            if (!Od.f_2.g(name)) {
                return null
            }
            return Od.f_2.f(name)
        }

        // Returns the direct children of node in document order, dropping only text nodes whose
        // value is null, empty or whitespace. Element, comment and other nodes are always kept.
        // Example: for <a> <b/> x</a> the result holds the b element and the text " x", while the
        // single-space text node is dropped.
        @JvmStatic
        fun getNonBlankChildNodes(node: Node): ArrayList<Node> {
            val list = ArrayList<Node>()
            val length = node.childNodes.length
            for (index in 0 until length) {
                val child = node.childNodes.item(index)
                if (child.nodeType == Node.TEXT_NODE) {
                    val nodeValue = child.nodeValue
                    if (nodeValue == null || nodeValue.isBlank()) {
                        continue
                    }
                }
                list.add(child)
            }
            return list
        }

        /** Walks up the view hierarchy and returns the first owner found in a view tag. */
        @JvmStatic
        fun getViewTag(view: View): X3.g_2? =
            j_2.X(j_2.d0(j_2.a0(view, h_2.h), h_2.i)) as X3.g_2?

        @JvmStatic
        fun getValueParameterTypes(type: v_2): List<v_2> {
            isFunctionTypeKind(type)
            // Returns the types of the first count arguments, where count is read from the
            // nd.m_2.q annotation; in the layout built by createFunctionType these are the
            // context-receiver types. Example: arguments [C1, C2, P1, Ret] with count 2 give the
            // types of C1 and C2, and a missing annotation gives an empty list.
            val count = getContextReceiverCount(type)
            return if (count == 0) {
                emptyList()
            } else {
                type.H().subList(0, count).map { it.b() }
            }
        }

        // Only a qd.e_2 that passes nd.h_2.G reaches the lookup, and only when its qualified name
        // passes d() and is not empty; every other case returns null. The kind is then looked up
        // in od.m_2.c by package name and short class name, and a miss also returns null.
        @JvmStatic
        fun getFunctionKind(descriptor: qd.h_2): od.k_2? {
            if (descriptor !is qd.e_2) {
                return null
            }
            if (!nd.h_2.G(descriptor)) {
                return null
            }
            val fqName = Vd.e_2.h(descriptor)
            if (!fqName.d() || fqName.a.isEmpty()) {
                return null
            }
            val kinds = od.m_2.c
            val packageName = fqName.g().e()
            val className = fqName.f().b()
            return kinds.a(packageName, className)?.a
        }

        // Keeps one g6.a_2 per name in the shared map g6.a_2.d. Lookup and creation both happen
        // under the lock g6.a_2.c, so two threads asking for the same new name through this method
        // get the same instance. Any name is accepted, including an empty one.
        @JvmStatic
        fun getInstance(instanceName: String): g6.a_2 {
            synchronized(g6.a_2.c) {
                return g6.a_2.d.getOrPut(instanceName) { g6.a_2() } as g6.a_2
            }
        }

        // Returns null when B0_2.c finds nothing for the property; otherwise returns the value
        // held in its k, cast to Field, which is null when that value is null.
        @JvmStatic
        fun getBackingField(property: hd.w_2): Field? {
            return B0_2.c(property)?.let { it.k.value as Field? }
        }

        // The safe cast returns null both when no member is found and when the resolved object is
        // not a Method.
        @JvmStatic
        fun getJavaMethod(function: hd.g_2): Method? {
            return B0_2.a(function)?.m()?.b() as? Method
        }

        // A receiver exists only when the nd.m_2.p annotation is set, and it sits right after the
        // context receivers. Example: with two context receivers the receiver is argument index 2.
        // Without the annotation the result is null even if the type has arguments.
        @JvmStatic
        fun getReceiverType(type: v_2): v_2? {
            isFunctionTypeKind(type)
            if (type.annotations.f(nd.m_2.p) != null) {
                val index = getContextReceiverCount(type)
                return type.H()[index].b()
            }
            return null
        }

        // Slices out the value-parameter projections by skipping the context receivers and, when
        // present, the receiver, and by leaving out the last argument, which is the return type.
        // Example: arguments [C1, R, P1, P2, Ret] with one context receiver and the receiver
        // annotation give subList(2, 4), that is [P1, P2].
        @JvmStatic
        fun getValueParameterProjections(type: v_2): List<P> {
            isFunctionTypeKind(type)
            val arguments = type.H()
            val count = getContextReceiverCount(type)
            // The receiver offset also requires isFunctionTypeKind to be true, unlike
            // getReceiverType, which checks only the annotation.
            val receiverOffset = if (isFunctionTypeKind(type) && type.annotations.f(nd.m_2.p) != null) 1 else 0
            return arguments.subList(receiverOffset + count, arguments.size - 1)
        }

        // True only for the two kinds od.g_2.c and od.j_2.c. A type without a class descriptor, or
        // with no recognised kind, gives false.
        @JvmStatic
        fun isFunctionTypeKind(type: v_2): Boolean {
            val descriptor = type.g0().f() ?: return false
            val kind = getFunctionKind(descriptor)
            return kind == od.g_2.c || kind == od.j_2.c
        }

        // Accepts only od.j_2.c, so every type it accepts is also accepted by isFunctionTypeKind.
        @JvmStatic
        fun isSuspendFunctionType(type: v_2): Boolean {
            val descriptor = type.g0().f()
            return (if (descriptor != null) getFunctionKind(descriptor) else null) == od.j_2.c
        }

        // Runs builder on a fresh L3.h_2 and builds the argument from the collected settings. An
        // explicit type in settings.c wins; otherwise the type is inferred from the default value
        // in settings.d.
        @JvmStatic
        fun createNavArgument(name: String?, builder: ad.k_2): L3.e_2 {
            val argumentBuilder = L3.h_2()
            builder.invoke(argumentBuilder)
            val settings = argumentBuilder.a
            var type = settings.c as V_2?
            if (type == null) {
                val defaultValue = settings.d
                // Branch order matters. Primitives and their arrays are matched first, and a null
                // default falls into the String case. String arrays are matched before the general
                // array checks, and Parcelable arrays before Serializable arrays, so a component
                // type that implements both is treated as Parcelable. Example: a default of 5L
                // gives V_2.d.
                type = when {
                    defaultValue is Int -> V_2.b
                    defaultValue is IntArray -> V_2.c
                    defaultValue is Long -> V_2.d
                    defaultValue is LongArray -> V_2.e
                    defaultValue is Float -> V_2.f
                    defaultValue is FloatArray -> V_2.g
                    defaultValue is Boolean -> V_2.h
                    defaultValue is BooleanArray -> V_2.i
                    defaultValue is String || defaultValue == null -> V_2.j
                    defaultValue is Array<*> && defaultValue.isArrayOf<String>() -> V_2.k
                    defaultValue.javaClass.isArray &&
                        Parcelable::class.java.isAssignableFrom(defaultValue.javaClass.componentType!!) ->
                        Q_2(defaultValue.javaClass.componentType as Class<Parcelable>)
                    defaultValue.javaClass.isArray &&
                        Serializable::class.java.isAssignableFrom(defaultValue.javaClass.componentType!!) ->
                        T_2(defaultValue.javaClass.componentType as Class<Serializable>)
                    // A Parcelable value is matched before Enum, and any other object falls
                    // through to U_2 with its runtime class.
                    defaultValue is Parcelable -> S_2(defaultValue.javaClass)
                    defaultValue is Enum<*> -> L3.P(defaultValue.javaClass)
                    else -> U_2(defaultValue.javaClass)
                }
            }
            // settings.a and settings.b pass through unchanged, next to the resolved type and the
            // default value.
            val argument = L3.g_2(type, settings.a, settings.d, settings.b)
            return L3.e_2(name, argument)
        }

        // Builds one destination with the graph's provider builder.g, lets configure fill it in,
        // then adds arguments and deep links in list order before appending it to builder.i. When
        // two arguments share a name, addArgument receives the later one after the earlier one.
        @JvmStatic
        fun addDestination(
            builder: H_2,
            route: String?,
            label: String?,
            arguments: List<L3.e_2>,
            deepLinks: List<y_2>,
            configure: ad.k_2
        ) {
            val destinationBuilder = H_2(builder.g, route, label)
            configure.invoke(destinationBuilder)
            val destination: E_2 = destinationBuilder.a()
            for (argument in arguments) {
                destination.addArgument(argument.a, argument.b)
            }
            for (deepLink in deepLinks) {
                destination.addDeepLink(deepLink)
            }
            builder.i.add(destination)
        }

        // Bit 4 of mask replaces arguments with an empty list, and bit 8 does the same for
        // deepLinks. A list whose bit is clear must be non-null, or !! throws. Example: mask 12
        // ignores both lists, while mask 4 still requires deepLinks.
        @JvmStatic
        fun addDestinationWithDefaults(
            builder: H_2,
            route: String?,
            label: String?,
            arguments: List<L3.e_2>?,
            deepLinks: ArrayList<y_2>?,
            configure: ad.k_2,
            mask: Int
        ) {
            addDestination(
                builder,
                route,
                label,
                if ((mask and 4) != 0) emptyList() else arguments!!,
                if ((mask and 8) != 0) emptyList() else deepLinks!!,
                configure
            )
        }

        // Splits text at commas into items, each with a trimmed value and the semicolon parameters
        // that follow it. Null or empty text gives an empty list. Example: "text/html; q=0.8, a"
        // gives ("text/html", [q=0.8]) and ("a", []). The lazies leave the lists unallocated until
        // a first item or parameter is added.
        @JvmStatic
        fun parseHeaderValue(text: String?): List<cc.h_2> {
            if (text == null) {
                return emptyList()
            }
            val items = lazy(LazyThreadSafetyMode.NONE) { ArrayList<cc.h_2>() }
            var start = 0
            while (start <= text.lastIndex) {
                val parameters = lazy(LazyThreadSafetyMode.NONE) { ArrayList<cc.i_2>() }
                // valueEnd records the item's first semicolon, so the value stops there. Without a
                // semicolon, the value runs to the comma or to the end of text.
                var valueEnd: Int? = null
                var index = start
                scan@ while (true) {
                    if (index <= text.lastIndex) {
                        val ch = text[index]
                        if (ch != ',') {
                            if (ch == ';') {
                                if (valueEnd == null) {
                                    valueEnd = index
                                }
                                // index now sits just after the semicolon and marks the start of
                                // the parameter name. paramEnd scans forward for '=', ';', ',' or
                                // the end of text.
                                index++
                                var paramEnd = index
                                while (true) {
                                    // The name runs to the end of text, so it is stored with an
                                    // empty value.
                                    if (paramEnd > text.lastIndex) {
                                        parseHeaderValueParameter(parameters, text, index, paramEnd, "")
                                        break
                                    }
                                    val paramChar = text[paramEnd]
                                    if (paramChar == '=') {
                                        val valueStart = paramEnd + 1
                                        // Reads the parameter value and returns the index to
                                        // resume at together with the value text. An unquoted
                                        // value ends at ';' or ',' and is trimmed. Example: in "a;
                                        // q=0.8, b" the value starts after '=' and stops at the
                                        // comma, giving (index of ',', "0.8").
                                        val parsedValue: Pair<Int, String> = run parse@{
                                            if (text.length == valueStart) {
                                                return@parse Pair(valueStart, "")
                                            }
                                            if (text[valueStart] != '"') {
                                                var end = valueStart
                                                while (end <= text.lastIndex) {
                                                    val valueChar = text[end]
                                                    if (valueChar == ';' || valueChar == ',') {
                                                        return@parse Pair(end, subtrim(valueStart, end, text))
                                                    }
                                                    end++
                                                }
                                                return@parse Pair(end, subtrim(valueStart, end, text))
                                            }
                                            // Quoted value: scanning starts after the '=' and the
                                            // opening quote, and a backslash copies the next
                                            // character literally.
                                            var quoted = paramEnd + 2
                                            val builder = StringBuilder()
                                            while (quoted <= text.lastIndex) {
                                                val quotedChar = text[quoted]
                                                if (quotedChar == '"') {
                                                    val afterQuote = quoted + 1
                                                    var next = afterQuote
                                                    while (next < text.length && text[next] == ' ') {
                                                        next++
                                                    }
                                                    // A quote ends the value only when the rest of the
                                                    // text is spaces or a ';' follows. Any other quote
                                                    // is kept as an ordinary character.
                                                    if (next == text.length || text[next] == ';') {
                                                        return@parse Pair(afterQuote, builder.toString())
                                                    }
                                                }
                                                if (quotedChar == '\\' && quoted < text.lastIndex - 2) {
                                                    builder.append(text[quoted + 1])
                                                    quoted += 2
                                                    continue
                                                }
                                                builder.append(quotedChar)
                                                quoted++
                                            }
                                            // No closing quote was found, so the value keeps a
                                            // leading quote and runs to the end of text.
                                            Pair(quoted, "\"" + builder.toString())
                                        }
                                        parseHeaderValueParameter(parameters, text, index, paramEnd, parsedValue.second)
                                        // Scanning resumes at the end of the value, so a following
                                        // ',' or ';' is handled by the outer loop.
                                        index = parsedValue.first
                                        continue@scan
                                    }
                                    if (paramChar == ';' || paramChar == ',') {
                                        parseHeaderValueParameter(parameters, text, index, paramEnd, "")
                                        break
                                    }
                                    paramEnd++
                                }
                                // A ';' or ',' came after a name with no '=', and scanning resumes
                                // on that character.
                                index = paramEnd
                                continue@scan
                            }
                            index++
                            continue@scan
                        }
                        // A comma closes the item. Its value is the trimmed text from start to the
                        // first semicolon, or to the comma when there was no semicolon.
                        items.value.add(
                            cc.h_2(
                                subtrim(start, valueEnd ?: index, text),
                                if (parameters.isInitialized()) parameters.value else emptyList()
                            )
                        )
                        // Steps past the comma so the next item starts after it.
                        index++
                    } else {
                        // End of text closes the last item. index is now past the end, so the
                        // outer loop stops.
                        items.value.add(
                            cc.h_2(
                                subtrim(start, valueEnd ?: index, text),
                                if (parameters.isInitialized()) parameters.value else emptyList()
                            )
                        )
                    }
                    start = index
                    break
                }
            }
            return if (items.isInitialized()) items.value else emptyList()
        }

        // Adds a parameter with its trimmed name taken from [start, end), which forces the lazy
        // list into existence. A name that trims to empty, as in "a;;b" or "a; =x", is skipped,
        // and the list stays unallocated if nothing else was added.
        @JvmStatic
        fun parseHeaderValueParameter(
            parameters: Lazy<ArrayList<cc.i_2>>,
            text: String,
            start: Int,
            end: Int,
            value: String
        ) {
            val name = subtrim(start, end, text)
            if (name.length == 0) {
                return
            }
            parameters.value.add(cc.i_2(name, value))
        }

        // Gets or creates the page view model from the current ViewModelStoreOwner, keyed by
        // page.id, so each page id maps to its own instance in that owner. The factory carries
        // page, both ids and the time window.
        @JvmStatic
        fun rememberPageViewModel(
            page: Page,
            primaryId: String?,
            secondaryId: String?,
            startMillis: Long,
            endMillis: Long,
            composer: Composer
        ): X4.j_2 {
            val composerImpl = composer
            composerImpl.startReplaceGroup(-1963139908)
            // Throws IllegalStateException when the composition provides no owner.
            val owner = f2.b_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // The composition-local value is cast to Activity, so this must be composed inside an
            // Activity context. The Activity is used to reach the assisted factory.
            val activity = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Activity
            val assistedFactory = (re.a_2.e(activity, kf.a_2::class.java) as Qe.i_2).g.get() as Qe.e_2
            val id = page.id
            val viewModelFactory = X4.b_2(assistedFactory, page, primaryId, secondaryId, startMillis, endMillis)
            // Two groups are open at this point, and the two endReplaceGroup calls below close
            // them. Removing either side unbalances the composer.
            composerImpl.startReplaceableGroup(1729797275)
            // Owners of type androidx.lifecycle.i_2 supply their own creation extras; all other
            // owners get the shared e2.a_2.b.
            val extras = if (owner is androidx.lifecycle.i_2) owner.defaultViewModelCreationExtras else e2.a_2.b
            val viewModel = n6.a_2.P(X4.j_2::class, owner, id, viewModelFactory, extras, composerImpl)
            composerImpl.endReplaceGroup()
            val pageViewModel = viewModel as X4.j_2
            composerImpl.endReplaceGroup()
            return pageViewModel
        }

        // Finds the meta table in a font file's table directory, then the wanted entry inside it,
        // and returns a V1.b_2 positioned on that entry. All reading happens on a duplicate, so
        // the caller's buffer keeps its position, limit and byte order. Any layout it cannot
        // follow ends in IOException.
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadataBox(buffer: MappedByteBuffer): V1.b_2 {
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            val numTables = data.short.toInt() and 0xffff
            // More than 100 tables is rejected as unreadable.
            if (numTables > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            // The 6 bytes skipped above are the three search fields of the directory header. Each
            // table record below is 16 bytes: tag, checksum, offset and length, of which only the
            // tag and the offset are kept.
            var metaOffset = -1L
            for (i in 0 until numTables) {
                val tag = data.int
                (data as Buffer).position(data.position() + 4)
                // Offsets are unsigned 32-bit values, masked into a Long so that values above
                // Int.MAX_VALUE stay positive.
                val offset = data.int.toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                // "meta" table
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
            }
            // Without a meta table the loop below never runs, and the method throws.
            if (metaOffset != -1L) {
                // Moves forward to the meta table's absolute offset. The 12 bytes skipped next are
                // the header fields before the data-map count.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val numEntries = data.int.toLong() and 0xffffffffL
                var i = 0
                while (i < numEntries) {
                    // Each data map is 12 bytes: a tag, an offset relative to the meta table, and
                    // a length that is read and ignored.
                    val tag = data.int
                    val offset = data.int.toLong() and 0xffffffffL
                    data.int
                    // "Emji" or "emji" entry
                    if (1164798569 != tag && 1701669481 != tag) {
                        i++
                        continue
                    }
                    (data as Buffer).position((offset + metaOffset).toInt())
                    // The entry's data starts at metaOffset + offset. From here on, values are
                    // read little-endian.
                    val metadata = V1.b_2()
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    // The first int at the entry is an offset to its root table, and the int
                    // stored at the root table is subtracted from that position to get b; the
                    // short at b goes into c. Example: an entry at 1000 holding 16 puts a at 1016;
                    // if 1016 holds 10, b is 1006 and c is the short read at 1006.
                    val rootOffset = data.getInt(data.position())
                    val tablePosition = data.position() + rootOffset
                    metadata.d = data
                    metadata.a = tablePosition
                    metadata.b = tablePosition - data.getInt(tablePosition)
                    metadata.c = (metadata.d as ByteBuffer).getShort(metadata.b).toInt()
                    return metadata
                }
            }
            // Reached when there is no meta table, or when none of its entries carries either
            // wanted tag.
            throw IOException("Cannot read metadata.")
        }

        // Creates or restores an e0.f_2 through Ga.l.O with no keys. On every composition it then
        // sets the state's c from the composition local e0.k_2.a, so c always holds the current
        // value of that local.
        @JvmStatic
        fun rememberSharedState(composer: Composer): e0.f_2 {
            val composerImpl = composer
            composerImpl.startReplaceGroup(-796080049)
            val state = Ga.l.O(arrayOf<Any>(), e0.f_2.d, e0.g_2.h, composerImpl, 3072, 4) as e0.f_2
            state.c = composerImpl.consume(e0.k_2.a) as e0.i_2
            composerImpl.endReplaceGroup()
            return state
        }

        // Writes the message to standard error with an "SLF4J: " prefix; no logger is involved.
        @JvmStatic
        fun logWarning(message: String) {
            System.err.println("SLF4J: $message")
        }

        // Prints the message, a fixed marker line and then the stack trace. printStackTrace also
        // writes to standard error, so all three land in the same stream.
        @JvmStatic
        fun logException(message: String, exception: Throwable) {
            val err = System.err
            err.println(message)
            err.println("Reported exception:")
            exception.printStackTrace()
        }

        // defaults marks the arguments the caller left out. Bit 2 takes the shape from the k2_2.a
        // local, bit 4 takes the background from the O.a0_2.a local, bit 0x10 drops the border and
        // bit 0x20 sets elevation 1. Example: defaults 0x36 uses the theme shape and color, no
        // border and elevation 1.
        @JvmStatic
        fun ThemedCard(
            modifier: Modifier,
            shape: I.f_2?,
            color: Long,
            border: w.v_2?,
            elevation: Float,
            content: d0.a_2,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val resolvedShape = if ((defaults and 2) != 0) {
                (composer.consume(k2_2.a) as j2_2).b
            } else {
                shape
            }
            var backgroundColor = color
            if ((defaults and 4) != 0) {
                backgroundColor = (composer.consume(O.a0_2.a) as Y_2).f()
            }
            // The content color is always derived from the resolved background, so a
            // caller-supplied color also changes the content color. changed is passed on with bit
            // 0 cleared and only its low 22 bits kept.
            o2.c_2.g(
                modifier,
                resolvedShape,
                backgroundColor,
                O.a0_2.b(backgroundColor, composer),
                if ((defaults and 0x10) != 0) null else border,
                if ((defaults and 0x20) != 0) 1f else elevation,
                content,
                composer,
                changed and 0x3ffffe,
                0
            )
        }

        // Calls UnitySendMessage by reflection with the fixed object name, the method and the
        // data. The class is cached, but the Method is looked up on every call. Any Exception,
        // including a missing player class, is logged through Sentry's Logcat adapter and
        // swallowed.
        @JvmStatic
        fun sendUnityMessage(method: String?, data: String?) {
            try {
                if (!::unityPlayerClass.isInitialized) {
                    unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
                }
                val unitySendMessage = unityPlayerClass.getMethod(
                    "UnitySendMessage",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                unitySendMessage.invoke(unityPlayerClass, UNITY_OBJECT, method, data)
            } catch (e: Exception) {
                SentryLogcatAdapter.e("Gg.g", "Failed to send message to Unity", e)
            }
        }

        // The background always comes from the O.a0_2.a local, and the shape is used as given. Bit
        // 0x20 of defaults derives the content color from that background, and bit 0x80 sets
        // elevation 1. changed is passed on with bit 0 and the sign bit cleared.
        @JvmStatic
        fun ClickableThemedCard(
            onClick: ad.a_2,
            modifier: Modifier,
            shape: Shape,
            contentColor: Long,
            elevation: Float,
            content: d0.a_2,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val backgroundColor = (composer.consume(O.a0_2.a) as Y_2).f()
            o2.c_2.h(
                onClick,
                modifier,
                true,
                shape,
                backgroundColor,
                if ((defaults and 0x20) != 0) O.a0_2.b(backgroundColor, composer) else contentColor,
                null,
                if ((defaults and 0x80) != 0) 1f else elevation,
                null,
                content,
                composer,
                changed and 0x7ffffffe,
                0
            )
        }

        // Finds a serializer for type. It first checks four caches, chosen by nullability and by
        // whether there are type arguments, and then asks the module. A generic type needs a
        // serializer for each argument, and if Ga.l.T cannot supply them the result is null. A
        // serializer found in the module is wrapped by Va.b_2.Z for a nullable type, while cached
        // entries are returned as stored.
        @JvmStatic
        fun convertTypeToKotlin(module: B3.i_2, type: x_2, failOnMissing: Boolean): Ie.b_2? {
            val rootClass = f0_2.i(type)
            val isNullable = type.a()
            // A star projection has no type in b and makes the whole call throw
            // IllegalArgumentException.
            val typeArguments = type.k().map { projection ->
                projection.b ?: throw IllegalArgumentException(
                    "Star projections in type arguments are not allowed, but had " + projection.b
                )
            }
            val cached: Ie.b_2? = if (typeArguments.isEmpty()) {
                if (!isNullable) Ie.m_2.a.a(rootClass) else Ie.m_2.b.a(rootClass)
            } else {
                val result = if (!isNullable) {
                    Ie.m_2.c.b(rootClass, typeArguments)
                } else {
                    Ie.m_2.d.b(rootClass, typeArguments)
                }
                (if (result is Mc.m_2) null else result) as Ie.b_2?
            }
            // A result of type Mc.m_2 from the generic caches counts as a miss, so the lookup goes
            // on to the module.
            if (cached != null) {
                return cached
            }
            val serializer: Ie.b_2? = if (typeArguments.isEmpty()) {
                module.o(rootClass, emptyList())
            } else {
                val argumentSerializers = Ga.l.T(module, typeArguments, failOnMissing) ?: return null
                // Ga.l.M is tried first, with the argument serializers and an Ie.n_2 built over
                // the type arguments. module.o is asked only when Ga.l.M returns null.
                Ga.l.M(rootClass, argumentSerializers, Ie.n_2(0, typeArguments))
                    ?: module.o(rootClass, argumentSerializers)
            }
            return if (serializer != null) {
                if (isNullable) Va.b_2.Z(serializer) else serializer
            } else {
                null
            }
        }

        // Draws the channel tab row for the pager. With no pages it returns at once, but it still
        // closes its restart group and registers a restart lambda, as every early return here
        // must.
        @JvmStatic
        fun ChannelTabs(
            state: PagerState,
            items: List<*>,
            modifier: Modifier,
            openPlayer: ad.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1837650755)
            if (state.pageCount == 0) {
                composerImpl.endRestartGroup()?.updateScope(Rf.o_2(state, items, modifier, openPlayer, changed, 0))
                return
            }
            val remembered = composerImpl.rememberedValue()
            // The coroutine scope is taken from the remembered slot and created only while that
            // slot is still empty.
            val coroutineScope = ((if (remembered === V.l.a) {
                v.j_2.b(V.d_2.D(composerImpl), composerImpl)
            } else {
                remembered
            }) as V.x_2).a
            // An empty items list emits nothing but the restart group, even when the pager has
            // pages.
            if (!items.isEmpty()) {
                val currentPage = state.currentPage
                composerImpl.startReplaceGroup(-1647318738)
                val colorsLocal = jg.c_2.a
                val colors = composerImpl.consume(colorsLocal) as jg.e_2
                composerImpl.endReplaceGroup()
                // The theme colors are read twice, through separate groups: e() gives the
                // background and g() the content color.
                val backgroundColor = colors.e()
                composerImpl.startReplaceGroup(-1647318738)
                val contentColors = composerImpl.consume(colorsLocal) as jg.e_2
                composerImpl.endReplaceGroup()
                // ((changed shr 3) and 0x70) moves this call's modifier code into the tab row's
                // second slot, and 0xdb6000 is OR-ed in unchanged. Example: a changed modifier
                // code of 256 becomes 32.
                s3_2.a(
                    currentPage,
                    modifier,
                    backgroundColor,
                    contentColors.g(),
                    0,
                    Rf.j_2.d,
                    Rf.j_2.e,
                    d0.b_2.c(603343989, composerImpl, N3.g_2(items, state, openPlayer, coroutineScope, 3)),
                    composerImpl,
                    ((changed shr 3) and 0x70) or 0xdb6000
                )
            }
            composerImpl.endRestartGroup()?.updateScope(Rf.o_2(state, items, modifier, openPlayer, changed, 1))
        }

        // Stores owner under a fixed resource id on view; passing null clears the tag for that id.
        @JvmStatic
        fun setViewTag(view: View, owner: X3.g_2?) {
            view.setTag(2131362634, owner)
        }

        // Emits the schedule bar at full width with two composable slots: one built from
        // onClickCalendar and date, the other from onClickChannelPicker. It has no skip check, so
        // its body runs on every recomposition of its scope.
        @JvmStatic
        fun ScheduleTopBar(
            date: LocalDate,
            onClickCalendar: ad.a_2,
            onClickChannelPicker: ad.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-891091889)
            fg.Q_2.d(
                androidx.compose.foundation.layout.c_2.c(h0.o_2.a, 1f),
                0L,
                0L,
                d0.b_2.c(-1343540896, composerImpl, D0(6, onClickCalendar, date)),
                null,
                d0.b_2.c(-980074398, composerImpl, Ef.d_2(onClickChannelPicker, 1)),
                0f,
                composerImpl,
                199686,
                86
            )
            composerImpl.endRestartGroup()?.updateScope(m0_2(date, onClickCalendar, onClickChannelPicker, changed, 13))
        }

        // Shows the cancel dialog only while show is true. When the skip check holds, nothing is
        // emitted again and the previous output stays.
        @JvmStatic
        fun CancelDialog(
            show: Boolean,
            onDismissRequest: ad.a_2,
            onCancel: ad.a_2,
            onConfirm: ad.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-291818948)
            // Each argument whose slot in changed is still 0 is compared here. It contributes 4,
            // 32, 256 or 2048 when it changed, and 2, 16, 128 or 1024 when it did not.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(show)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDismissRequest)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onCancel)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onConfirm)) 2048 else 1024)
            }
            // 1170 is 2 + 16 + 128 + 1024, the unchanged codes of all four arguments. Under mask
            // 0x16db it matches only when every argument is unchanged and bit 0 of changed is
            // clear, and the body is then skipped.
            if ((dirty and 0x16db) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // When the dialog is not shown, the group is closed with a restart lambda and
                // nothing is emitted.
                if (!show) {
                    composerImpl.endRestartGroup()?.updateScope(app.ui.dialogs.H_2(show, onDismissRequest, onCancel, onConfirm, changed, 0))
                    return
                }
                // ((dirty shr 3) and 0xe) moves onDismissRequest's code into the first slot of the
                // dialog call. Example: a changed onDismissRequest gives 32, and shifted right by
                // 3 that is 4.
                Ca.d_2.e(
                    onDismissRequest,
                    g1.n_2(1, false, false),
                    d0.b_2.c(-1415326715, composerImpl, I_2(onConfirm, onCancel, onDismissRequest, 1)),
                    composerImpl,
                    ((dirty shr 3) and 0xe) or 0x1b0,
                    0
                )
            }
            composerImpl.endRestartGroup()?.updateScope(app.ui.dialogs.H_2(show, onDismissRequest, onCancel, onConfirm, changed, 1))
        }

        // Emits one language row: a full-width clickable column with padding, holding a row with
        // the label and a selection icon. A click runs the c0_2 built from onSelected and data.
        @JvmStatic
        fun LanguageOption(
            data: LocaleData,
            selected: Boolean,
            onSelected: ad.k_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1509623134)
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(selected)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onSelected)) 256 else 128)
            }
            // 146 is 2 + 16 + 128, the unchanged codes of the three arguments. Under mask 0x2db
            // the body is skipped only when all three are unchanged and bit 0 is clear.
            if ((dirty and 0x2db) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val base = h0.o_2.a
                val fillWidth = androidx.compose.foundation.layout.c_2.c(base, 1f)
                val horizontalPadding = 16f
                val clickableModifier = androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.a_2.m(
                        fillWidth,
                        12f,
                        horizontalPadding,
                        0f,
                        horizontalPadding,
                        4
                    ),
                    false,
                    null,
                    c0_2(9, onSelected, data),
                    7
                )
                // Every node below is built in the same order. It starts a reusable node, creates
                // it when inserting or reuses the existing one, and then sets the measure policy,
                // the composition locals, the compound key hash (only when new or changed) and
                // finally the modifier. The two endNode calls at the end close the row and then
                // the column.
                val columnPolicy = B.C_2.a(B.o_2.c, h0.b_2.m, composerImpl, 0)
                val columnHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = h0.a_2.d(composerImpl, clickableModifier)
                val constructor = G0.h_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composerImpl, columnLocals, setLocals)
                val setHash = G0.h_2.i
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                    io.sentry.a_2.p(columnHash, composerImpl, columnHash, setHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composerImpl, columnModifier, setModifier)
                val rowFill = androidx.compose.foundation.layout.c_2.c(base, 1f)
                val centerVertically = h0.b_2.k
                val rowPolicy = k0_2.a(B.o_2.a, centerVertically, composerImpl, 48)
                val rowHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowModifier = h0.a_2.d(composerImpl, rowFill)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composerImpl, rowPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, rowLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                    io.sentry.a_2.p(rowHash, composerImpl, rowHash, setHash)
                }
                V.d_2.W(composerImpl, rowModifier, setModifier)
                val rowScope = o0_2.a
                // The display name "Arabic" is replaced by a fixed label; every other name is
                // shown as it is.
                val label = if (data.displayName == "Arabic") {
                    "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"
                } else {
                    data.displayName
                }
                val textStyle = (composerImpl.consume(W3_2.b) as V3_2).i
                val textColor = u_2.f
                U3_2.b(
                    label, rowScope.c(base, 1f, true), textColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, textStyle, composerImpl, 384, 0, 65528
                )
                // Both the icon resource and the tint follow selected. The selected tint comes
                // from the theme colors, and the unselected tint is the fixed u_2.d.
                val icon = if (selected) 2131231596 else 2131231597
                composerImpl.startReplaceGroup(-904092202)
                val tint: Long
                if (selected) {
                    composerImpl.startReplaceGroup(-1647318738)
                    val colors = composerImpl.consume(jg.c_2.a) as jg.e_2
                    composerImpl.endReplaceGroup()
                    tint = colors.c()
                } else {
                    tint = u_2.d
                }
                composerImpl.endReplaceGroup()
                m1_2.a(
                    Ga.l.L(icon, composerImpl, 0),
                    "option selector",
                    androidx.compose.foundation.layout.c_2.l(base, 24f),
                    tint,
                    composerImpl,
                    440,
                    0
                )
                composerImpl.endNode()
                composerImpl.endNode()
            }
            composerImpl.endRestartGroup()?.updateScope(Kf.v_2(data, selected, onSelected, changed))
        }

        // Cuts text to [start, end) and trims the surrounding whitespace. When start equals end
        // the result is an empty string, and an index outside the text throws.
        @JvmStatic
        fun subtrim(start: Int, end: Int, text: String): String {
            return text.substring(start, end).trim()
        }

        // Keeps the view state in remembered state and passes that state, with onRetry, onEvent
        // and viewState, to the content of rg.a_2.c. It uses the same three-argument skip rule as
        // LanguageOption.
        @JvmStatic
        fun ViewStateScreen(
            viewState: c5.e_2,
            onRetry: ad.a_2,
            onEvent: Q6.i_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(2011027928)
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(viewState)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onRetry)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onEvent)) 256 else 128)
            }
            if ((dirty and 0x2db) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // viewState goes both into the key array and into the initializer L.A_2.
                val state = Ga.l.O(arrayOf<Any>(viewState), null, L.A_2(viewState, 11), composerImpl, 8, 6) as W_2
                rg.a_2.c(
                    null,
                    0L,
                    0L,
                    d0.b_2.c(752336955, composerImpl, N3.g_2(onRetry, viewState, onEvent, state)),
                    composerImpl,
                    3072
                )
            }
            composerImpl.endRestartGroup()?.updateScope(m0_2(viewState, onRetry, onEvent, changed))
        }

        /** Reports every visible scrollable semantics node below [node] with its nesting depth. */
        @JvmStatic
        fun findScrollableNodes(node: N0.n_2, depth: Int, onFound: M0.j_2) {
            // An iterative walk with a stack that starts at capacity 16. The children of node are
            // added first, and each step takes the entry at index c - 1.
            val stack = X.d_2(arrayOfNulls<N0.n_2>(16))
            var children = node.g(false, false, false)
            outer@ while (true) {
                stack.d(stack.c, children)
                while (stack.l()) {
                    val child = stack.n(stack.c - 1) as N0.n_2
                    val childCoordinator = child.c()
                    // A child whose coordinator exists and returns true from Z0 is skipped
                    // together with its subtree. The same happens to a child whose config contains
                    // the key q_2.m or q_2.i.
                    if (childCoordinator == null || !childCoordinator.Z0()) {
                        val config = child.d
                        val entries = config.a
                        if (!entries.containsKey(N0.q_2.m) && !entries.containsKey(N0.q_2.i)) {
                            val coordinator = child.c()
                            if (coordinator == null) {
                                app.ui.compose.I_2.Y("Expected semantics node to have a coordinator.")
                                throw NullPointerException()
                            }
                            val bounds = rg.a_2.U(d0_2.f(coordinator))
                            // Only children whose bounds satisfy a < c and b < d go further. A
                            // zero-width or zero-height child is dropped together with all its
                            // descendants.
                            if (bounds.a < bounds.c && bounds.b < bounds.d) {
                                val scrollAction = config.a[N0.i_2.e] as Function2<*, *, *>?
                                val scrollRange = entries[N0.q_2.p_2] as N0.h_2?
                                if (scrollAction != null && scrollRange != null &&
                                    ((scrollRange.b as ad.a_2).invoke() as Number).toFloat() > 0f
                                ) {
                                    // A child with a scroll action and a positive scroll range is
                                    // reported one level deeper and searched recursively at that
                                    // depth, and its children are not added to this stack.
                                    // Example: called with depth 0, a scrollable child is reported
                                    // at 1 and a scrollable node inside it at 2.
                                    val childDepth = depth + 1
                                    onFound.invoke(M0.l(child, childDepth, bounds, coordinator))
                                    findScrollableNodes(child, childDepth, onFound)
                                    continue
                                }
                                // The child is visible but not scrollable, so its children are
                                // added and searched at the same depth; a plain container adds no
                                // level.
                                children = child.g(false, false, false)
                                continue@outer
                            }
                        }
                    }
                }
                // The stack is exhausted and every branch has been visited.
                return
            }
        }

        @JvmStatic
        fun ProgramList(
            programs: List<*>,
            modifier: Modifier,
            lazyListState: C.E_2,
            spacing: Float,
            itemContent: d0.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-745393051)
            // Padding is spacing for the first and third values and half of it for the second and
            // fourth. Example: spacing 16 gives 16, 8, 16, 8.
            val halfSpacing = spacing / 2
            val contentPadding = B.g0_2(spacing, halfSpacing, spacing, halfSpacing)
            // (changed shr 3) and 0x7e drops the programs slot and moves the modifier and
            // list-state codes into the first two slots of the list call.
            Aa.n_2.F(
                modifier,
                lazyListState,
                null,
                false,
                null,
                null,
                null,
                false,
                A5.A_2(programs, 14, itemContent, contentPadding),
                composerImpl,
                (changed shr 3) and 0x7e,
                252
            )
            composerImpl.endRestartGroup()?.updateScope(m3_2(programs, modifier, lazyListState, spacing, itemContent, changed))
        }

        // Draws the tab row for pagerState with one tab per entry of list. It returns early, still
        // closing its restart group, when the pager has no pages or the list is empty.
        @JvmStatic
        fun PagerTabs(
            pagerState: PagerState,
            modifier: Modifier,
            list: ArrayList<*>,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1684378021)
            if (pagerState.pageCount == 0) {
                composerImpl.endRestartGroup()?.updateScope(lf.k_2(pagerState, modifier, list, changed, 0))
                return
            }
            if (list.isEmpty()) {
                composerImpl.endRestartGroup()?.updateScope(lf.k_2(pagerState, modifier, list, changed, 1))
                return
            }
            val remembered = composerImpl.rememberedValue()
            val coroutineScope = ((if (remembered === V.l.a) {
                v.j_2.b(V.d_2.D(composerImpl), composerImpl)
            } else {
                remembered
            }) as V.x_2).a
            val currentPage = pagerState.currentPage
            composerImpl.startReplaceGroup(-1647318738)
            val colorsLocal = jg.c_2.a
            val colors = composerImpl.consume(colorsLocal) as jg.e_2
            composerImpl.endReplaceGroup()
            // The background is the theme's h() color, and the content color is derived from it.
            val backgroundColor = colors.h()
            composerImpl.startReplaceGroup(-1647318738)
            val contentColors = composerImpl.consume(colorsLocal) as jg.e_2
            composerImpl.endReplaceGroup()
            // (changed and 0x70) keeps the modifier code in the same slot, because modifier is the
            // second argument both here and in the tab-row call.
            s3_2.b(
                currentPage,
                modifier,
                backgroundColor,
                O.a0_2.b(backgroundColor, composerImpl),
                null,
                null,
                d0.b_2.c(-1314599997, composerImpl, D.f_2(list, 13, pagerState, coroutineScope)),
                composerImpl,
                (changed and 0x70) or 0x180000
            )
            composerImpl.endRestartGroup()?.updateScope(lf.k_2(pagerState, modifier, list, changed, 2))
        }

        // Holds programs in a state object and lists them through ProgramList with an item lambda
        // built from channel and onClick. It also runs an effect keyed on programs.
        @JvmStatic
        fun ChannelProgramList(
            channel: Channel?,
            programs: List<*>,
            modifier: Modifier,
            lazyListState: C.E_2,
            spacing: Float,
            onClick: ad.k_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1706645262)
            val itemSpacing = 16f
            composerImpl.startReplaceGroup(1620270652)
            val programsChanged = composerImpl.changed(programs)
            var remembered = composerImpl.rememberedValue()
            val empty = V.l.a
            // The programs are put into state on the first composition and again whenever a new
            // list is passed in.
            if (programsChanged || remembered === empty) {
                remembered = V.d_2.P(programs, V.Q_2.f)
                composerImpl.updateRememberedValue(remembered)
            }
            val programsState = remembered as W_2
            composerImpl.endReplaceGroup()
            val currentPrograms = programsState.value as List<*>
            val itemContent = d0.b_2.c(-202916387, composerImpl, s_2(channel, onClick))
            // ProgramList gets this call's modifier, list-state and spacing codes moved one slot
            // down, because channel is not passed on; 0x6008 is OR-ed in unchanged.
            val shifted = changed shr 3
            ProgramList(
                currentPrograms,
                modifier,
                lazyListState,
                itemSpacing,
                itemContent,
                composerImpl,
                (shifted and 0x70) or 0x6008 or (shifted and 0x380) or (shifted and 0x1c00)
            )
            composerImpl.startReplaceGroup(1620301518)
            val stateChanged = composerImpl.changed(programsState)
            var effect = composerImpl.rememberedValue()
            // The effect lambda t_2 captures programsState and is rebuilt only when that state
            // object changes. V.d_2.f receives programs as its key.
            if (stateChanged || effect === empty) {
                effect = t_2(programsState, null)
                composerImpl.updateRememberedValue(effect)
            }
            val effectBlock = effect as Function2<Any?, Any?, Any?>
            composerImpl.endReplaceGroup()
            V.d_2.f(composerImpl, programs, effectBlock)
            composerImpl.endRestartGroup()?.updateScope(Rf.u_2(channel, programs, modifier, lazyListState, itemSpacing, onClick, changed))
        }

        // Builds the program guide. It resolves the view model, collects its UI state, and wires
        // the pager, scroll and dialog flags into one content lambda under the page's colors.
        @JvmStatic
        fun ProgramGuideScreen(
            page: Page,
            viewModel: d5.j_2?,
            onEvent: Q6.i_2,
            screenCallbacks: Qe.E_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1273902771)
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(page)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                // When the caller left its slot unset, viewModel is marked 16, the unchanged code,
                // so a different view model argument alone never defeats the skip check.
                dirty = dirty or 0x10
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onEvent)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(screenCallbacks)) 2048 else 1024)
            }
            val currentViewModel: w5.f_2?
            if ((dirty and 0x16db) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                currentViewModel = viewModel
            } else {
                composerImpl.startDefaults()
                // Bit 0 of changed together with valid defaults keeps the passed viewModel.
                // Otherwise a d5.j_2 is obtained from the ViewModelStoreOwner and used whatever
                // the viewModel argument was.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    currentViewModel = viewModel
                } else {
                    composerImpl.startReplaceableGroup(-550968255)
                    val owner = f2.b_2.a(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = Aa.i_2.F(owner, composerImpl)
                    composerImpl.startReplaceableGroup(564614654)
                    val created = n6.a_2.Q(d5.j_2::class.java, owner, factory, composerImpl)
                    composerImpl.endReplaceGroup()
                    composerImpl.endReplaceGroup()
                    currentViewModel = created as d5.j_2
                }
                composerImpl.endDefaults()
                // On the creation path currentViewModel is set, while on the kept path a null
                // argument makes the !! throw here.
                val uiState = o2.c_2.D(currentViewModel!!.e(), composerImpl)
                val processEvent = Q6.i_2(
                    1,
                    currentViewModel,
                    d5.j_2::class.java,
                    "processEvent",
                    "processEvent(Lapp1001/common/feature/programguide/ProgramListEvent;)V",
                    0,
                    12
                )
                // Remembered slots are read in a fixed order. Moving or removing one changes which
                // stored value each later read gets.
                val remembered = composerImpl.rememberedValue()
                val empty = V.l.a
                val coroutineScope = ((if (remembered === empty) {
                    v.j_2.b(V.d_2.D(composerImpl), composerImpl)
                } else {
                    remembered
                }) as V.x_2).a
                val pagerState = PagerStateKt.rememberPagerState(0, composerImpl, 0, 1)
                composerImpl.startReplaceGroup(1279430046)
                var scrolledRemembered = composerImpl.rememberedValue()
                val policy = V.Q_2.f
                // userScrolledState starts false. The effect below is keyed on isScrollInProgress
                // and receives both the pager and that flag.
                if (scrolledRemembered === empty) {
                    scrolledRemembered = V.d_2.P(false, policy)
                    composerImpl.updateRememberedValue(scrolledRemembered)
                }
                val userScrolledState = scrolledRemembered as W_2
                composerImpl.endReplaceGroup()
                val scrollInProgress = pagerState.isScrollInProgress
                composerImpl.startReplaceGroup(1279432839)
                val pagerChanged = composerImpl.changed(pagerState)
                var scrollEffect = composerImpl.rememberedValue()
                if (pagerChanged || scrollEffect === empty) {
                    scrollEffect = Rf.v_2(pagerState, userScrolledState, null)
                    composerImpl.updateRememberedValue(scrollEffect)
                }
                val scrollEffectBlock = scrollEffect as Function2<Any?, Any?, Any?>
                composerImpl.endReplaceGroup()
                V.d_2.f(composerImpl, scrollInProgress, scrollEffectBlock)
                composerImpl.startReplaceGroup(1279436318)
                var calendarRemembered = composerImpl.rememberedValue()
                if (calendarRemembered === empty) {
                    calendarRemembered = V.d_2.P(false, policy)
                    composerImpl.updateRememberedValue(calendarRemembered)
                }
                val showCalendarState = calendarRemembered as W_2
                // showCalendarState and showChannelPickerState both start false and are only
                // handed on to the content lambda here.
                var pickerRemembered = W0_2.g(composerImpl, false, 1279438430)
                if (pickerRemembered === empty) {
                    pickerRemembered = V.d_2.P(false, policy)
                    composerImpl.updateRememberedValue(pickerRemembered)
                }
                val showChannelPickerState = pickerRemembered as W_2
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1647318738)
                val colors = composerImpl.consume(jg.c_2.a) as jg.e_2
                composerImpl.endReplaceGroup()
                jg.l.a(
                    colors.a(page.colorsMap),
                    null,
                    d0.b_2.c(
                        273385337,
                        composerImpl,
                        Rf.D_2(
                            pagerState,
                            uiState,
                            processEvent,
                            screenCallbacks,
                            showChannelPickerState,
                            showCalendarState,
                            userScrolledState,
                            onEvent,
                            coroutineScope,
                            1
                        )
                    ),
                    composerImpl,
                    384,
                    2
                )
            }
            composerImpl.endRestartGroup()?.updateScope(E.U_2(page, currentViewModel, onEvent, screenCallbacks, changed, 7))
        }

        // Lays out one program row from seven composable slots. A header row holds timeSlot and a
        // filling element. A content row holds a box for image, a column for title and subtitle,
        // and a box for logo. progress and a closing element come last. Each slot gets its own
        // code from dirty, shifted into the first position.
        @JvmStatic
        fun ProgramRowLayout(
            modifier: Modifier,
            timeSlot: d0.a_2,
            image: d0.a_2,
            title: d0.a_2,
            subtitle: d0.a_2,
            logo: d0.a_2,
            progress: d0.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1181102322)
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(timeSlot)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(image)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(title)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(subtitle)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(logo)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(progress)) 1048576 else 524288)
            }
            // 599186 is the sum of the unchanged codes of all seven arguments (2 + 16 + 128 + 1024
            // + 8192 + 65536 + 524288). Only that match, with bit 0 clear, skips the body.
            if ((dirty and 0x2db6db) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val vertical = B.o_2.c
                val start = h0.b_2.m
                val columnPolicy = B.C_2.a(vertical, start, composerImpl, 0)
                val columnHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = h0.a_2.d(composerImpl, modifier)
                val constructor = G0.h_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composerImpl, columnLocals, setLocals)
                val setHash = G0.h_2.i
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                    io.sentry.a_2.p(columnHash, composerImpl, columnHash, setHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composerImpl, columnModifier, setModifier)
                val base = h0.o_2.a
                val horizontal = B.o_2.a
                val top = h0.b_2.j
                val headerPolicy = k0_2.a(horizontal, top, composerImpl, 0)
                val headerHash = composerImpl.compoundKeyHash
                val headerLocals = composerImpl.currentCompositionLocalMap
                val headerModifier = h0.a_2.d(composerImpl, base)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composerImpl, headerPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, headerLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != headerHash) {
                    io.sentry.a_2.p(headerHash, composerImpl, headerHash, setHash)
                }
                V.d_2.W(composerImpl, headerModifier, setModifier)
                val rowScope = o0_2.a
                // Example of the slot shift: a changed timeSlot sets 32 in dirty, and (32 shr 3)
                // and 0xe is 4, the changed code in the first slot.
                timeSlot.invoke(composerImpl, (dirty shr 3) and 0xe)
                val gap = 12f
                B.f_2.b(composerImpl, androidx.compose.foundation.layout.c_2.p(base, gap))
                J6.a_2.e(
                    rowScope.b(androidx.compose.foundation.layout.c_2.c(base, 1f), h0.b_2.k),
                    0L,
                    0f,
                    0f,
                    composerImpl,
                    0,
                    14
                )
                // Closes the header row; the content row opens next, inside the same column.
                composerImpl.endNode()
                val contentModifier = androidx.compose.foundation.layout.a_2.k(base, 0f, 16f, 1)
                val contentPolicy = k0_2.a(horizontal, top, composerImpl, 0)
                val contentHash = composerImpl.compoundKeyHash
                val contentLocals = composerImpl.currentCompositionLocalMap
                val contentMaterialized = h0.a_2.d(composerImpl, contentModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composerImpl, contentPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, contentLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != contentHash) {
                    io.sentry.a_2.p(contentHash, composerImpl, contentHash, setHash)
                }
                V.d_2.W(composerImpl, contentMaterialized, setModifier)
                // 1.7777778 is 16/9, the ratio applied to the image box.
                val imageModifier = androidx.compose.foundation.layout.a_2.d(
                    androidx.compose.foundation.layout.c_2.e(base, 52f),
                    1.7777778f
                )
                val topStart = h0.b_2.a
                val imagePolicy = B.u_2.e(topStart, false)
                val imageHash = composerImpl.compoundKeyHash
                val imageLocals = composerImpl.currentCompositionLocalMap
                val imageMaterialized = h0.a_2.d(composerImpl, imageModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composerImpl, imagePolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, imageLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != imageHash) {
                    io.sentry.a_2.p(imageHash, composerImpl, imageHash, setHash)
                }
                V.d_2.W(composerImpl, imageMaterialized, setModifier)
                A0.y_2.v((dirty shr 6) and 0xe, image, composerImpl, true)
                val textModifier = androidx.compose.foundation.layout.a_2.k(rowScope.c(base, 1f, true), gap, 0f, 2)
                val textPolicy = B.C_2.a(vertical, start, composerImpl, 0)
                val textHash = composerImpl.compoundKeyHash
                val textLocals = composerImpl.currentCompositionLocalMap
                val textMaterialized = h0.a_2.d(composerImpl, textModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composerImpl, textPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, textLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != textHash) {
                    io.sentry.a_2.p(textHash, composerImpl, textHash, setHash)
                }
                V.d_2.W(composerImpl, textMaterialized, setModifier)
                title.invoke(composerImpl, (dirty shr 9) and 0xe)
                B.f_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(base, gap))
                A0.y_2.v((dirty shr 12) and 0xe, subtitle, composerImpl, true)
                val logoModifier = rowScope.b(androidx.compose.foundation.layout.c_2.l(base, 32f), h0.b_2.l)
                val logoPolicy = B.u_2.e(topStart, false)
                val logoHash = composerImpl.compoundKeyHash
                val logoLocals = composerImpl.currentCompositionLocalMap
                val logoMaterialized = h0.a_2.d(composerImpl, logoModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composerImpl, logoPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, logoLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != logoHash) {
                    io.sentry.a_2.p(logoHash, composerImpl, logoHash, setHash)
                }
                V.d_2.W(composerImpl, logoMaterialized, setModifier)
                logo.invoke(composerImpl, (dirty shr 15) and 0xe)
                // These two calls close the logo box and then the content row. progress and the
                // final element are emitted directly in the outer column, which the last endNode
                // closes.
                composerImpl.endNode()
                composerImpl.endNode()
                progress.invoke(composerImpl, (dirty shr 18) and 0xe)
                J6.a_2.e(null, 0L, 0f, 0f, composerImpl, 0, 15)
                composerImpl.endNode()
            }
            composerImpl.endRestartGroup()?.updateScope(Df.f_2(modifier, timeSlot, image, title, subtitle, logo, progress, changed, 1))
        }

        // Emits a season dropdown whose expanded flag lives in remembered state that starts false.
        // The toggle lambda is created once with that state and reused afterwards. There is no
        // skip check, so the body runs on every recomposition.
        @JvmStatic
        fun SeasonSelector(
            selectedSeason: Season,
            seasons: List<*>,
            onSeasonSelected: ad.k_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(960283341)
            composerImpl.startReplaceGroup(1765834189)
            var remembered = composerImpl.rememberedValue()
            val empty = V.l.a
            if (remembered === empty) {
                remembered = V.d_2.P(false, V.Q_2.f)
                composerImpl.updateRememberedValue(remembered)
            }
            val expandedState = remembered as W_2
            composerImpl.endReplaceGroup()
            val fieldModifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.a_2.m(h0.o_2.a, 0f, 24f, 0f, 0f, 13),
                    jf.u_2.a,
                    0f,
                    2
                ),
                1f
            )
            composerImpl.startReplaceGroup(-1647318738)
            val colors = composerImpl.consume(jg.c_2.a) as jg.e_2
            composerImpl.endReplaceGroup()
            // The field is full width, with 24 top padding and horizontal padding jf.u_2.a, drawn
            // on the theme's h() color with shape I.g_2.a(16f).
            val backgroundModifier = androidx.compose.foundation.a_2.b(fieldModifier, colors.h(), I.g_2.a(16f))
            val expanded = isExpanded(expandedState)
            composerImpl.startReplaceGroup(1765846263)
            var toggle = composerImpl.rememberedValue()
            if (toggle === empty) {
                toggle = H0.V_2(expandedState, 15)
                composerImpl.updateRememberedValue(toggle)
            }
            val onExpandedChange = toggle as ad.k_2
            composerImpl.endReplaceGroup()
            // The menu content lambda receives selectedSeason, the expanded state, seasons and
            // onSeasonSelected.
            Ja.f_2.d(
                expanded,
                onExpandedChange,
                backgroundModifier,
                d0.b_2.c(577683063, composerImpl, pf.j_2(selectedSeason, expandedState, seasons, onSeasonSelected)),
                composerImpl,
                3120
            )
            composerImpl.endRestartGroup()?.updateScope(m0_2(selectedSeason, seasons, onSeasonSelected, changed, 26))
        }

        // Throws ClassCastException if the state holds anything other than a Boolean.
        @JvmStatic
        fun isExpanded(state: W_2): Boolean {
            return state.value as Boolean
        }

        // Shows a ProgramRowLayout filled with six fixed placeholder slots from Rf.j_2. Its
        // parameter order differs from ProgramRow: changed and defaults come before composer and
        // modifier.
        @JvmStatic
        fun ProgramRowPlaceholder(changed: Int, defaults: Int, composer: Composer, modifier: Modifier?) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1919753188)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            // Bit 1 of defaults means the modifier was left out; its slot then gets 6 OR-ed in,
            // and h0.o_2.a is used as the modifier.
            val dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // (dirty and 0xb) == 2 holds when the modifier is unchanged and bit 0 is clear, and
            // the body is then skipped.
            if ((dirty and 0xb) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = h0.o_2.a
                }
                ProgramRowLayout(
                    currentModifier!!,
                    Rf.j_2.f,
                    Rf.j_2.g,
                    Rf.j_2.h,
                    Rf.j_2.i,
                    Rf.j_2.j,
                    Rf.j_2.k,
                    composerImpl,
                    (dirty and 0xe) or 0x1b6db0
                )
            }
            composerImpl.endRestartGroup()?.updateScope(J.b_2(currentModifier, changed, defaults, 1))
        }

        // Turns plain values into the seven slots of ProgramRowLayout. Strings go through Pf.f_2,
        // images through Rf.E_2 and progress through Ae.E_2, each wrapped as a composable lambda.
        // Values are compared with changed, not changedInstance, and the skip rule is the same
        // seven-slot sum as in ProgramRowLayout.
        @JvmStatic
        fun ProgramRow(
            modifier: Modifier?,
            programTime: String,
            image: Image?,
            title: String,
            subtitle: String?,
            logo: Image?,
            progress: Float?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(564859455)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(programTime)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(image)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changed(title)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composerImpl.changed(subtitle)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composerImpl.changed(logo)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.changed(progress)) 1048576 else 524288)
            }
            if ((dirty and 0x2db6db) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = h0.o_2.a
                }
                ProgramRowLayout(
                    currentModifier!!,
                    d0.b_2.c(1646190664, composerImpl, Pf.f_2(programTime, 1)),
                    d0.b_2.c(761454857, composerImpl, Rf.E_2(image, 0)),
                    d0.b_2.c(-123280950, composerImpl, Pf.f_2(title, 2)),
                    d0.b_2.c(-1008016757, composerImpl, Pf.f_2(subtitle, 3)),
                    d0.b_2.c(-1892752564, composerImpl, Rf.E_2(logo, 1)),
                    d0.b_2.c(1517478925, composerImpl, Ae.E_2(progress, 14)),
                    composerImpl,
                    (dirty and 0xe) or 0x1b6db0
                )
            }
            composerImpl.endRestartGroup()?.updateScope(F_2(currentModifier, programTime, image, title, subtitle, logo, progress, changed, defaults))
        }

        // Collects the view model's UI state, builds a processEvent reference bound to viewModel,
        // and draws the content under the colors of viewModel.g. While the state's c flag is true,
        // an extra n6.a_2.c element is emitted after the content.
        @JvmStatic
        fun ViewAllScreen(
            isTablet: Boolean,
            viewModel: U4.w_2,
            listConfig: A9.l,
            onItemClick: ad.k_2,
            gridColumns: Int,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(2092694554)
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(isTablet)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(viewModel)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(listConfig)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onItemClick)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composerImpl.changed(gridColumns)) 16384 else 8192)
            }
            // 9362 is 2 + 16 + 128 + 1024 + 8192, the unchanged codes of the five arguments under
            // mask 0xb6db.
            if ((dirty and 0xb6db) == 9362 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val uiState = o2.c_2.D(viewModel.e(), composerImpl)
                val processEvent = Ye.x_2(
                    1,
                    viewModel,
                    U4.w_2::class.java,
                    "processEvent",
                    "processEvent(Lapp1001/common/feature/category/ViewAllEvent;)V",
                    0,
                    20
                )
                composerImpl.startReplaceGroup(-1647318738)
                val colors = composerImpl.consume(jg.c_2.a) as jg.e_2
                composerImpl.endReplaceGroup()
                jg.l.a(
                    colors.a(viewModel.g.colorsMap),
                    null,
                    d0.b_2.c(
                        1764332692,
                        composerImpl,
                        Cf.h_2(uiState, processEvent, listConfig, onItemClick, gridColumns, isTablet)
                    ),
                    composerImpl,
                    384,
                    2
                )
                if ((uiState.value as U4.b_2).c) {
                    n6.a_2.c(false, composerImpl, 0, 1)
                }
            }
            composerImpl.endRestartGroup()?.updateScope(ff.c_2(isTablet, viewModel, listConfig, onItemClick, gridColumns, changed))
        }

        // Wraps an IOException from the appendable in a RuntimeException, so callers need not
        // handle the checked exception.
        @JvmStatic
        fun appendCharSafely(appendable: Appendable, c: Char) {
            try {
                appendable.append(c)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

        // Returns a new context that shares its components with context. Bit 2 of mask drops
        // typeParameterOwner. With an owner, a new Cd.e_2 resolver is built for it; without one,
        // the context's resolver is reused. Default qualifiers are computed lazily from context
        // and containingDeclaration.
        @JvmStatic
        fun withSubstitution(
            context: B3.i_2,
            containingDeclaration: qd.g_2,
            typeParameterOwner: wd.o_2?,
            mask: Int
        ): B3.i_2 {
            var owner = typeParameterOwner
            if ((mask and 2) != 0) {
                owner = null
            }
            // LazyThreadSafetyMode.NONE does no locking, so this lazy must not be first read from
            // several threads at once.
            val defaultQualifiers = lazy(LazyThreadSafetyMode.NONE, Ad.b_2(4, context, containingDeclaration))
            val components = context.b as Cd.a_2
            val resolver = if (owner != null) {
                Cd.e_2(context, containingDeclaration, owner, 0)
            } else {
                context.c as Cd.f_2
            }
            return B3.i_2(components, resolver, defaultQualifiers)
        }

        // Creates a composable destination from the N3.f_2 navigator found in builder.g and sets
        // its route. It then attaches arguments and deep links in list order and appends the
        // destination to builder.i.
        @JvmStatic
        fun addComposableRoute(
            builder: H_2,
            route: String,
            arguments: List<L3.e_2>,
            deepLinks: List<y_2>,
            content: d0.a_2
        ) {
            val provider = builder.g
            val navigator = provider.b(N3.f_2::class) as N3.f_2
            val destination: E_2 = N3.e_2(navigator, content)
            destination.route = route
            for (argument in arguments) {
                destination.addArgument(argument.a, argument.b)
            }
            for (deepLink in deepLinks) {
                destination.addDeepLink(deepLink)
            }
            builder.i.add(destination)
        }

        // Here bit 2 clears arguments and bit 4 clears deepLinks, one position lower than in
        // addDestinationWithDefaults, which also takes a label. A list whose bit is clear must be
        // non-null. Example: mask 6 ignores both lists.
        @JvmStatic
        fun addComposableRouteWithDefaults(
            builder: H_2,
            route: String,
            arguments: List<L3.e_2>?,
            deepLinks: List<y_2>?,
            content: d0.a_2,
            mask: Int
        ) {
            addComposableRoute(
                builder,
                route,
                if ((mask and 2) != 0) emptyList() else arguments!!,
                if ((mask and 4) != 0) emptyList() else deepLinks!!,
                content
            )
        }

        // Returns 0 when the nd.m_2.q annotation is absent. Otherwise it returns the value stored
        // under nd.n_2.e, which must be a Td.k_2 holding a number, or the casts throw.
        // createFunctionType writes this same annotation with the context-receiver count.
        @JvmStatic
        fun getContextReceiverCount(type: v_2): Int {
            val annotation = type.annotations.f(nd.m_2.q) ?: return 0
            val arguments = annotation.a()
            val value = Nc.C_2.W(nd.n_2.e, arguments) as Td.g_2
            return ((value as Td.k_2).a as Number).toInt()
        }

        // Maps by ordinal, so it depends on the declaration order of fe.c0_2: 0 is INV, 1 is IN
        // and 2 is OUT. Any further constant throws Bc.a_2.
        @JvmStatic
        fun toVariance(variance: fe.c0_2): ie.h_2 {
            return when (variance.ordinal) {
                0 -> ie.h_2.INV
                1 -> ie.h_2.IN
                2 -> ie.h_2.OUT
                else -> throw Bc.a_2()
            }
        }

        // An empty annotation set returns the same context object. Otherwise a new context shares
        // the components and resolver and computes its default qualifiers lazily from the added
        // annotations.
        @JvmStatic
        fun withAdditionalAnnotations(context: B3.i_2, additionalAnnotations: rd.i_2): B3.i_2 {
            if (additionalAnnotations.isEmpty()) {
                return context
            }
            val defaultQualifiers = lazy(LazyThreadSafetyMode.NONE, Ad.b_2(5, context, additionalAnnotations))
            val components = context.b as Cd.a_2
            val resolver = context.c as Cd.f_2
            return B3.i_2(components, resolver, defaultQualifiers)
        }

        // Collects the scope of each type through A() and J6.a_2.O. No scope gives Yd.n_2.b, and a
        // single scope is returned as it is. Two or more are combined in Yd.a_2 under message and
        // then wrapped in Yd.k_2.
        @JvmStatic
        fun createIntersectionScope(message: String, types: Collection<v_2>): Yd.o_2 {
            val scopes = types.map { it.A() }
            val list = J6.a_2.O(scopes)
            val scope = when (list.a) {
                0 -> Yd.n_2.b
                1 -> list.get(0) as Yd.o_2
                else -> Yd.a_2(message, list.toTypedArray())
            }
            if (list.a <= 1) {
                return scope
            }
            return Yd.k_2(scope)
        }

        // Builds a function type whose arguments are laid out as the readers above expect: context
        // receivers, then the receiver if any, then the value parameters, and finally the return
        // type. Example: one context receiver, a receiver and two parameters give four counted
        // parameters, so the class is Function4, or builtIns.u(4) for a suspend type.
        @JvmStatic
        fun createFunctionType(
            builtIns: nd.h_2,
            annotations: rd.i_2,
            receiverType: v_2?,
            contextReceiverTypes: List<v_2>,
            parameterTypes: ArrayList<v_2>,
            returnType: v_2,
            suspendFunction: Boolean
        ): z_2 {
            val argumentCount = contextReceiverTypes.size + parameterTypes.size
            // The capacity counts every argument, including the receiver and the return type.
            val arguments = ArrayList<P>(argumentCount + (if (receiverType != null) 1 else 0) + 1)
            arguments.addAll(contextReceiverTypes.map { J6.a_2.q(it) })
            oe.j_2.a(arguments, if (receiverType != null) J6.a_2.q(receiverType) else null)
            parameterTypes.forEachIndexed { _, parameterType ->
                arguments.add(J6.a_2.q(parameterType))
            }
            arguments.add(J6.a_2.q(returnType))
            val parameterCount = contextReceiverTypes.size + parameterTypes.size + (if (receiverType == null) 0 else 1)
            val classDescriptor = if (suspendFunction) {
                builtIns.u(parameterCount)
            } else {
                builtIns.j("Function$parameterCount")
            }
            var resultAnnotations = annotations
            val emptyAnnotations = rd.g_2.a
            // The receiver annotation is added only if it is missing, so that getReceiverType and
            // getValueParameterProjections can find the receiver later. An annotation list that
            // already holds it is kept as it is.
            if (receiverType != null) {
                val extensionFqName = nd.m_2.p
                if (!resultAnnotations.d(extensionFqName)) {
                    val withExtension = o_2.Y0(resultAnnotations, rd.l(builtIns, extensionFqName, emptyMap<Any, Any>()))
                    resultAnnotations = if (withExtension.isEmpty()) emptyAnnotations else rd.j_2(withExtension, 0)
                }
            }
            // Context receivers are recorded as nd.m_2.q, with their count under nd.n_2.e; this is
            // the value getContextReceiverCount reads back. Example: two context receivers store
            // Td.k_2(2).
            if (!contextReceiverTypes.isEmpty()) {
                val count = contextReceiverTypes.size
                val contextFqName = nd.m_2.q
                if (!resultAnnotations.d(contextFqName)) {
                    val countName = nd.n_2.e
                    val countValue = Td.k_2(count)
                    val annotationArguments = mapOf(countName to countValue)
                    val withContext = o_2.Y0(resultAnnotations, rd.l(builtIns, contextFqName, annotationArguments))
                    resultAnnotations = if (!withContext.isEmpty()) rd.j_2(withContext, 0) else emptyAnnotations
                }
            }
            return fe.d_2.q(fe.c_2.v(resultAnnotations), classDescriptor, arguments)
        }
    }
}
