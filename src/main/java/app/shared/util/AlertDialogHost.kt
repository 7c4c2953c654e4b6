/*
 * Collects helpers and Compose screens in one object. The reflection helpers form a chain:
 * getReceiverType feeds getJavaClassForType and getClassOfDescriptor, and getUnboxMethod looks up
 * unbox-impl on the resulting class so unboxValue can unwrap a value class receiver.
 * wrapInlineClassIfNeeded and the multi-field flattening functions handle the other parts of a
 * signature. Dialogs pass from ShapedContainer through ShapedContainerContent to ShapedDialog,
 * which owns the platform dialog's lifecycle. The voucher flow passes from RedeemVoucherScreen,
 * which holds the entered code and flags, into RedeemVoucherBody, while RedeemVoucherContent
 * builds the form from the smaller composables here. Other helpers keep their state outside the
 * object, in view tags, shared preferences and AppEventsState.
 */
package app.shared.util

import activity.OnBackPressedDispatcherOwner
import adtracking.TrackingError
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.annotation.Px
import androidx.appcompat.widget.i0_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.allViews
import app1001.common.domain.model.subscription.packageName
import appevents.AppEventsState
import tracking.view.ViewTarget
import builtins.KotlinBuiltIns
import calls.Caller
import calls.ValueClassAwareCaller
import collections.SmartList
import components.ConfirmationDialogContent
import components.DirectionalContent
import components.PrimaryButton
import components.SystemBars
import components.VoucherCodeField
import coroutines.BaseContinuation
import coroutines.InterceptableContinuation
import crashshield.CrashShieldHandler
import descriptorutil.DescriptorUtils
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.DeclarationDescriptor
import descriptors.MultiFieldValueClassRepresentation
import descriptors.PropertyDescriptor
import dialog.DialogMeasurePolicy
import dialog.DialogWrapper
import emoji.EmojiConfigHelperApi28
import emoji.FontRequestEmojiCompatConfig
import emoji.FontRequestMetadataLoader
import events.PlayerWarningEvent
import facebook.FacebookSdk
import facebook.LoggingBehavior
import fonts.FontRequest
import input.VoucherInputActions
import internal.Logger
import intrinsics.FunctionContextContinuation
import intrinsics.FunctionContinuation
import intrinsics.RestrictedWrapperContinuation
import intrinsics.WrapperContinuation
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import material.AlertDialogContent
import media.MediaKey
import platform.PoolingReleaseListener
import app.subscription2.EventEmitter
import pooling.PoolingContainerListenerHolder
import precomputed.PrecomputedTextParams
import reflection.KotlinReflectionInternalError
import reflection.LazySoftValue
import reflection.ReflectionUtil
import resolve.InlineClassUtils
import scopes.ChainedMemberScope
import app.content2.MemberScope
import scopes.MemberScopes
import screens.ScreenNames
import strings.StringValue
import support.EmojiConfigHelper
import support.EventTracker
import text.ceilToIntPx
import textview.OreoActionModeCallback
import textview.TextViewApi23
import textview.TextViewApi24
import textview.TextViewApi28
import theme.AppPalette
import app.theme.LocalAppColors
import timber.log.Timber
import tracking.ScopeProviderImpl
import types.KotlinType
import types.SimpleType
import types.TypeHelpers
import types.TypeUtils
import ui.currentColors
import ui.scopeProvider
import vast.MacroTarget
import vast.MacroValue
import voucher.RedeemVoucherBody
import voucher.RedeemVoucherViewState
import warnings.WarningCode

object AlertDialogHost {

    @JvmField
    var enabled = false

    /**
     * Copies each entry of newEventParams into eventParams in place, and an ordinary key simply
     * overwrites the old value. The "triggeredEvents" value is concatenated instead, so an
     * existing "login" plus a new "purchase" becomes "login, purchase". Entries are applied in
     * newEventParams' own order, and the LinkedHashMap keeps each key at the position where it was
     * first inserted.
     */
    fun mergeEventParams(
        eventParams: LinkedHashMap<String, String>,
        newEventParams: Map<String, String>
    ) {
        for ((paramKey, paramValue) in newEventParams) {
            // append new events after the previous ones
            if (paramKey == "triggeredEvents") {
                val oldTriggeredEventsString: String? = eventParams[paramKey]
                if (eventParams.containsKey(paramKey)) {
                    // Only reached when the key already exists, so oldTriggeredEventsString holds
                    // the earlier list, and the comma-separated result keeps the order in which
                    // events arrived.
                    eventParams[paramKey] = "$oldTriggeredEventsString, $paramValue"
                } else {
                    eventParams[paramKey] = paramValue
                }
            } else {
                eventParams[paramKey] = paramValue
            }
        }
    }

    /**
     * Edges count as inside, so for a rect from (0,0) to (10,10) the point (10, 5) returns true.
     * The rect is not normalised, so one whose left exceeds its right contains no points.
     */
    fun isPointInBounds(rect: Rect, x: Float, y: Float): Boolean =
        (rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom)

    /**
     * Builds an emoji compat config backed by a downloadable font. It finds the first content
     * provider that answers the load-emoji-font intent and whose app carries FLAG_SYSTEM. It then
     * reads that package's signing signatures through the API-level helper and wraps them in a
     * FontRequest. Returns null when no such provider exists or the signature lookup cannot find
     * the package.
     */
    fun createEmojiFontConfig(context: Context): FontRequestEmojiCompatConfig? {
        // The helper subclass is chosen on API 28 and later; both variants take the same argument
        // and are used only for getSigningSignatures below.
        val helper: EmojiConfigHelper =
            if (Build.VERSION.SDK_INT >= 28) EmojiConfigHelperApi28(8) else EmojiConfigHelper(8)
        val packageManager = context.packageManager
        // Throws NullPointerException with this message up front, instead of failing later inside
        // queryIntentContentProviders.
        requireNonNull(packageManager, "Package manager required to locate emoji font provider")
        val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
        var providerInfo: ProviderInfo? = null
        // Flag 0 requests no extra match flags. The loop stops at the first provider that
        // qualifies, so earlier results win over later ones.
        for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
            // Resolve entries without provider info are skipped, and the search goes on.
            val info = resolveInfo.providerInfo ?: continue
            val applicationInfo = info.applicationInfo
            // only a provider shipped as a system app is trusted
            if (applicationInfo != null &&
                (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
            ) {
                providerInfo = info
                break
            }
        }
        val fontRequest: FontRequest? = if (providerInfo != null) {
            try {
                val authority = providerInfo.authority
                val packageName = providerInfo.packageName
                val signatures = helper.getSigningSignatures(packageManager, packageName)
                // Each signature becomes one byte array. The list is then wrapped in a
                // single-element outer list, so all signatures form one certificate set that the
                // font provider must match.
                val certificates = ArrayList<ByteArray>()
                for (signature in signatures) {
                    certificates.add(signature.toByteArray())
                }
                FontRequest(
                    authority,
                    packageName,
                    "emojicompat-emoji-font",
                    Collections.singletonList(certificates)
                )
            } catch (e: PackageManager.NameNotFoundException) {
                SentryLogcatAdapter.wtf("emoji2.text.DefaultEmojiConfig", e)
                null
            }
        } else {
            null
        }
        return if (fontRequest != null) {
            FontRequestEmojiCompatConfig(FontRequestMetadataLoader(context, fontRequest))
        } else {
            null
        }
    }

    /**
     * Flattens the given scopes into one. EMPTY entries are dropped, and any ChainedMemberScope
     * contributes its inner scopes instead of itself, so chains never nest. With scopes [EMPTY, A,
     * Chained(B, C)] the result is a new chain of A, B, C. A single remaining scope is returned as
     * is, and none at all yields EMPTY.
     */
    fun combineDebugScopes(debugName: String, scopes: List<MemberScope>): MemberScope {
        val builtScopes = SmartList<MemberScope>()
        for (scope in scopes) {
            // This is an identity comparison, so only the shared EMPTY instance is dropped, not
            // other scope objects.
            if (scope === MemberScopes.EMPTY) {
                continue
            }

            if (scope is ChainedMemberScope) {
                builtScopes.addAll(scope.scopes)
            } else {
                builtScopes.add(scope)
            }
        }

        // Avoids wrapping when a chain would hold one scope or none; debugName is only used when a
        // new chain is built.
        return when (builtScopes.count) {
            0 -> MemberScopes.EMPTY
            1 -> builtScopes[0]
            else -> ChainedMemberScope(debugName, builtScopes.toArray(arrayOfNulls<MemberScope>(0)))
        }
    }

    /**
     * Builds the first continuation of a suspending lambda without going through interception. A
     * lambda that is itself a BaseContinuation creates its own continuation. Any other Function2
     * is wrapped, and a lighter wrapper is used when the completion has no context.
     */
    fun createCoroutineUnintercepted(
        receiver: Continuation<*>,
        completion: Continuation<*>,
        block: Function2<*, *, *>
    ): Continuation<*> {
        return if (block is BaseContinuation) {
            block.create(receiver, completion)
        } else {
            val context = completion.context

            // Identity check against the singleton EmptyCoroutineContext; every other context is
            // passed to the wrapper together with the completion.
            if (context === EmptyCoroutineContext) {
                FunctionContinuation(completion, receiver, block)
            } else {
                FunctionContextContinuation(completion, context, block, receiver)
            }
        }
    }

    /**
     * Returns a ValueClassAwareCaller around caller when any part of the signature involves a
     * value class, and the original caller otherwise. The checks are: the member is the getter of
     * a value class's underlying property; a context receiver or value parameter has a value class
     * type; the return type's class is a value class; or the receiver type from getReceiverType is
     * one. isDefault is passed through unchanged.
     */
    fun wrapInlineClassIfNeeded(
        caller: Caller,
        descriptor: CallableMemberDescriptor,
        isDefault: Boolean,
    ): Caller {
        val needsValueClassAwareCaller =
            InlineClassUtils.isGetterOfUnderlyingProperty(descriptor)
                || descriptor.contextReceiverParameters.any { InlineClassUtils.isValueClassType(it.type) }
                || descriptor.valueParameters.any { InlineClassUtils.isValueClassType(it.type) }
                || descriptor.returnType?.constructor?.declarationDescriptor
                    ?.let { InlineClassUtils.isValueClass(it) } == true
                || getReceiverType(descriptor)?.let { InlineClassUtils.isValueClassType(it) } == true

        if (needsValueClassAwareCaller) {
            return ValueClassAwareCaller(caller, descriptor, isDefault)
        }
        return caller
    }

    /**
     * Computes the constraints that text is laid out with. Width is bounded only when wrapping or
     * ellipsis can use the bound and the incoming width is bounded. Unless min and max are already
     * equal, the width shrinks to the text's rounded-up intrinsic width, kept within [minWidth,
     * maxWidth]. Example: min 0, max 300 and intrinsic 120.3 give a max width of 121.
     */
    fun finalConstraints(
        constraints: Constraints,
        softWrap: Boolean,
        overflow: TextOverflow,
        maxIntrinsicWidth: Float
    ): Constraints {
        // With softWrap false and Clip overflow the width starts as Infinity, so the step below
        // leaves the ceiling of the intrinsic width, raised to at least minWidth.
        var maxWidth = if ((softWrap || overflow == TextOverflow.Ellipsis) && constraints.hasBoundedWidth) {
            constraints.maxWidth
        } else {
            Constraints.Infinity
        }
        // When min equals max the width is fixed, so the intrinsic measurement is ignored: min 200
        // and max 200 stay 200 even for 50px of text.
        if (constraints.minWidth != maxWidth) {
            maxWidth = ceilToIntPx(maxIntrinsicWidth).coerceIn(constraints.minWidth, maxWidth)
        }
        // Min width and min height are reset to 0 and the incoming max height is kept.
        // fitPrioritizingWidth keeps the computed width and narrows the height range if both
        // cannot be encoded together.
        return Constraints.fitPrioritizingWidth(
            minWidth = 0,
            maxWidth = maxWidth,
            minHeight = 0,
            maxHeight = constraints.maxHeight
        )
    }

    /**
     * Returns the anonymous device id. On first use it loads the id from shared preferences, and
     * if none is stored it creates and saves a new one. Double-checked locking on the state's
     * static lock makes concurrent first callers load or create the id once. Later calls return
     * the cached value without locking.
     */
    fun getAnonymousDeviceGuid(context: Context): String {
        if (AppEventsState.getAnonymousGuid() == null) {
            synchronized(AppEventsState.getStaticLock()) {
                if (AppEventsState.getAnonymousGuid() == null) {
                    val preferences = context.getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
                    )
                    val anonymousAppDeviceGuid = preferences.getString(
                        "anonymousAppDeviceGUID", null
                    )
                    // The assignment is skipped while the crash shield marks AppEventsState as
                    // crashing. Any throwable from it is handed to the shield rather than
                    // propagated.
                    if (!CrashShieldHandler.isObjectCrashing(AppEventsState::class.java)) {
                        try {
                            AppEventsState.anonymousAppDeviceGuid = anonymousAppDeviceGuid
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(AppEventsState::class.java, e)
                        }
                    }
                    // Reached when preferences held no id. The new id is the fixed prefix followed
                    // by the text of a random UUID.
                    if (AppEventsState.getAnonymousGuid() == null) {
                        // Generate guid and save it to preferences
                        val uuid = UUID.randomUUID()
                        val id = "XZ" + uuid.toString()
                        if (!CrashShieldHandler.isObjectCrashing(AppEventsState::class.java)) {
                            try {
                                AppEventsState.anonymousAppDeviceGuid = id
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(AppEventsState::class.java, e)
                            }
                        }
                        // The value read back from AppEventsState, not the local id, is what gets
                        // persisted. apply() writes asynchronously, so the cached value is what
                        // later calls rely on.
                        context
                            .getSharedPreferences(
                                "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
                            )
                            .edit()
                            .putString("anonymousAppDeviceGUID", AppEventsState.getAnonymousGuid())
                            .apply()
                    }
                }
            }
        }
        // checkNotNull throws IllegalStateException if no id ended up cached.
        return checkNotNull(AppEventsState.getAnonymousGuid())
    }

    /**
     * Picks the receiver type used for value class handling. An extension receiver wins; with no
     * dispatch receiver there is none; a constructor uses its dispatch receiver's type. Any other
     * member uses the default type of its containing class, or null when that container is not a
     * class.
     */
    fun getReceiverType(descriptor: CallableDescriptor): KotlinType? {
        val extensionReceiver = descriptor.extensionReceiverParameter
        val dispatchReceiver = descriptor.dispatchReceiverParameter
        return when {
            extensionReceiver != null -> extensionReceiver.type
            dispatchReceiver == null -> null
            descriptor is ConstructorDescriptor -> dispatchReceiver.type
            else -> (descriptor.containingDeclaration as? ClassDescriptor)?.defaultType
        }
    }

    /**
     * Looks up the declared unbox-impl method on the value class's Java class by reflection. A
     * missing method becomes a KotlinReflectionInternalError that names both the class and the
     * callable being invoked.
     */
    fun getUnboxMethod(inlineClass: Class<*>, descriptor: CallableDescriptor): Method =
        try {
            inlineClass.getDeclaredMethod("unbox-impl")
        } catch (e: NoSuchMethodException) {
            throw KotlinReflectionInternalError(
                "No unbox method found in inline class: $inlineClass (calling $descriptor)"
            )
        }

    /**
     * Maps each flattened field path of a multi-field value class to its unbox-impl-<path> method
     * on the class's Java class, in the order getFlattenedParameterNames returns. Returns null for
     * types that need no flattening, and getDeclaredMethod throws NoSuchMethodException if a name
     * is absent.
     */
    fun getMfvcUnboxMethods(type: SimpleType): ArrayList<Method>? {
        val params = getFlattenedParameterNames(TypeHelpers.toSimpleType(type)) ?: return null

        val names = params.mapTo(ArrayList()) { param -> "unbox-impl-$param" }
        // The cast and !! require the declaration to be a class with a resolvable Java class;
        // otherwise this line throws.
        val javaClass =
            ReflectionUtil.toJavaClass(type.constructor.declarationDescriptor as ClassDescriptor)!!
        return names.mapTo(ArrayList()) { name -> javaClass.getDeclaredMethod(name) }
    }

    /**
     * Recursively lists the leaf field paths of a multi-field value class, joining nested names
     * with '-'. For a class with fields x: Int and p: P, where P needs flattening and has fields a
     * and b, the result is [x, p-a, p-b]. Returns null when the type needs no flattening, and that
     * null is also how recursion stops at leaf fields.
     */
    fun getFlattenedParameterNames(type: SimpleType): ArrayList<String>? {

        if (!InlineClassUtils.needsMfvcFlattening(type)) { return null }

        val classDescriptor = type.constructor.declarationDescriptor as ClassDescriptor
        val arguments = classDescriptor.valueClassRepresentation as? MultiFieldValueClassRepresentation

        val params = arrayListOf<String>()

        // The !! needs a multi-field representation to be present whenever flattening is required.
        // Entries follow the map's iteration order, and the unbox method list keeps that same
        // order.
        for ((typeConstructor, argumentType) in arguments!!.underlyingPropertyNamesToTypes) {
            val argumentParams = getFlattenedParameterNames(argumentType)

            val typeConstructorArgParams: List<String> = argumentParams?.map { innerArgStr: String ->
                typeConstructor.asString() + "-" + innerArgStr
            } ?: listOf(typeConstructor.asString())

            params.addAll(typeConstructorArgParams)
        }

        return params
    }

    /**
     * Returns the holder stored in the view's tag under this id, creating and storing one on first
     * access, so later calls for the same view return the same instance. The cast throws if that
     * tag holds some other type.
     */
    fun getPoolingContainerListenerHolder(view: View): PoolingContainerListenerHolder {
        var holder = view.getTag(2131362458) as PoolingContainerListenerHolder?
        if (holder == null) {
            holder = PoolingContainerListenerHolder()
            view.setTag(2131362458, holder)
        }
        return holder
    }

    /**
     * Builds precomputed-text parameters that match the text view's current layout settings. From
     * API 28 the platform supplies them directly. Below that they are assembled from a copy of the
     * paint, the break strategy, the hyphenation frequency and a direction heuristic derived from
     * the view.
     */
    fun getTextMetricsParams(textView: i0_2): PrecomputedTextParams {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 28) {
            return PrecomputedTextParams(TextViewApi28.getTextMetricsParams(textView))
        }
        // Copying the paint means later changes to the view's own paint do not alter the returned
        // parameters.
        val paint = TextPaint(textView.paint)
        var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
        val breakStrategy = TextViewApi23.getBreakStrategy(textView)
        val hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView)
        // Password fields always get the LTR heuristic, whatever their content or the view's
        // direction.
        if (textView.transformationMethod is PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR
        } else if (sdkInt >= 28 && (textView.inputType and 0xf) == 3) {
            // phone numbers follow the direction of the locale's digits
            val directionality = Character.getDirectionality(
                TextViewApi28.getDigitStrings(
                    TextViewApi24.getDecimalFormatSymbols(textView.textLocale)
                )[0].codePointAt(0)
            )
            heuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
            ) {
                TextDirectionHeuristics.LTR
            } else {
                TextDirectionHeuristics.RTL
            }
        } else {
            val isRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Values follow the View TEXT_DIRECTION constants, and 6 keeps the FIRSTSTRONG_LTR
            // default. Any other value, such as inherit or first-strong, uses FIRSTSTRONG_RTL only
            // when the view is laid out right to left.
            when (textView.textDirection) {
                2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                3 -> heuristic = TextDirectionHeuristics.LTR
                4 -> heuristic = TextDirectionHeuristics.RTL
                5 -> heuristic = TextDirectionHeuristics.LOCALE
                6 -> {}
                7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                else -> if (isRtl) {
                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                }
            }
        }
        return PrecomputedTextParams(paint, heuristic, breakStrategy, hyphenationFrequency)
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds and joins the padded parts with "
     * : ". For example, 3725 gives 1, 2 and 5, so the result is "01 : 02 : 05". Zero or negative
     * input returns the empty string, which RedeemVoucherContent uses to tell whether a countdown
     * is running.
     */
    fun formatDuration(CID: Int): String {
        var result = ""

        // split seconds into hours, minutes and seconds
        val hour = (CID / 3600)
        val minute = ((CID % 3600) / 60)
        val second = CID % 60

        if (CID > 0) {
            result = formatMinutesSeconds(hour) + " : " + formatMinutesSeconds(minute) + " : " + formatMinutesSeconds(second)
        }

        return result
    }

    /**
     * Returns the intercepted form when the continuation supports interception, and the
     * continuation itself otherwise, including when intercepted() yields null.
     */
    fun intercepted(continuation: Continuation<*>): Continuation<*> =
        (continuation as? InterceptableContinuation)?.intercepted() ?: continuation

    fun lazySoft(initialValue: CallableDescriptor?, initializer: (() -> Any?)?): LazySoftValue {
        if (initializer == null) {
            throw IllegalArgumentException(
                "Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null"
            )
        }
        return LazySoftValue(initialValue, initializer)
    }

    /**
     * Pads values below 10 with one leading zero: 7 becomes "07", while 42 and 123 are printed
     * unchanged.
     */
    fun formatMinutesSeconds(minSec: Int): String {
        var minSecStr = ""
        if (minSec < 10) {
            minSecStr += "0"
            minSecStr += minSec.toString()
        } else {
            minSecStr += minSec
        }

        return minSecStr
    }

    /**
     * Nulls the half-open range [fromIndex, toIndex). An empty or reversed range clears nothing,
     * and indices past the array throw ArrayIndexOutOfBoundsException.
     */
    fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        for (i in fromIndex until toIndex) array[i] = null
    }

    /**
     * Picks one qualifier from set, an optional own qualifier and the two extremes low and high.
     * In the covariant case the set contributes low if it contains it, else high. own wins unless
     * the set gave low while own is high, which yields null. Otherwise own is added to the set,
     * and a result exists only when exactly one distinct value remains: set {A} with own A gives
     * A, and with own B gives null.
     */
    fun <T : Enum<T>> selectQualifier(
        set: Set<T>,
        low: T,
        high: T,
        own: T?,
        isCovariant: Boolean
    ): Any? {
        if (isCovariant) {
            val supertypeQualifier = if (set.contains(low)) low else if (set.contains(high)) high else null
            // Examples: set {low, high} with own high gives null, and set {high} with own null
            // gives high.
            return if (supertypeQualifier == low && own == high) null else own ?: supertypeQualifier
        }
        return (if (own != null) (set + own).toSet() else set).singleOrNull()
    }

    /**
     * Stores the owner on the view under a fixed tag id, replacing any value stored earlier under
     * that id.
     */
    fun setViewTag(view: View, tag: OnBackPressedDispatcherOwner) {
        view.setTag(2131362633, tag)
    }

    /**
     * Sets the distance from the view top to the first baseline, and negative values throw
     * IllegalArgumentException. Before API 28 this is emulated with top padding: the font's top or
     * ascent, which is negative above the baseline, is added to the target. So ascent -20 and a
     * target of 30 give 10px of padding. A target no larger than the font's own extent leaves the
     * padding unchanged.
     */
    fun setFirstLineTopHeight(
        target: TextView,
        firstBaselineTop: Int,
    ) {
        requireNonNegative(firstBaselineTop)
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(target, firstBaselineTop)
        } else {
            val fm = target.paint.fontMetricsInt
            // includeFontPadding decides whether the font's top or its ascent marks where the
            // glyphs start.
            val topPadding = if (target.includeFontPadding) fm.top else fm.ascent
            if (firstBaselineTop > abs(topPadding)) {
                target.setPadding(
                    target.paddingLeft,
                    firstBaselineTop + topPadding,
                    target.paddingRight,
                    target.paddingBottom
                )
            }
        }
    }

    /**
     * Sets the distance from the last baseline to the view bottom through bottom padding: with
     * descent 6 and a target of 16, the bottom padding becomes 10. The font's bottom replaces
     * descent when includeFontPadding is on. Targets no larger than that value keep the current
     * padding, and negative targets throw.
     */
    fun setLastLineBottomHeight(
        target: TextView,
        lastLineBottom: Int,
    ) {
        requireNonNegative(lastLineBottom)
        val fm = target.paint.fontMetricsInt
        val fontAscent = if (target.includeFontPadding) fm.bottom else fm.descent
        if (lastLineBottom > abs(fontAscent)) {
            target.setPadding(
                target.paddingLeft,
                target.paddingTop,
                target.paddingRight,
                lastLineBottom - fontAscent
            )
        }
    }

    /**
     * Spaces lines lineHeight pixels apart by adding the difference from the font's default line
     * spacing as extra spacing, with a multiplier of 1. For example, spacing 19 and lineHeight 24
     * add 5px, while lineHeight 16 adds -3px. Equal values leave spacing untouched, and negatives
     * throw.
     */
    fun setLineHeightCompat(
        target: TextView,
        @Px lineHeight: Int
    ) {
        requireNonNegative(lineHeight)
        val fm = target.paint.getFontMetricsInt(null)
        if (lineHeight != fm) {
            target.setLineSpacing((lineHeight - fm).toFloat(), 1f)
        }
    }

    /**
     * Persists the dataset id, endpoint and access key from the options map to the SDK's private
     * preferences, storing each through toString(). Nothing is written unless all three are
     * present. The log line prints the dataset id and endpoint but shows asterisks in place of the
     * access key.
     */
    fun saveCloudBridgeCredentials(dataProcessingOptions: HashMap<String?, Any?>) {
        val sp =
            FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", 0)
                ?: return

        val datasetID = dataProcessingOptions["dataset_id"]
        val url = dataProcessingOptions["endpoint"]
        val accessKey = dataProcessingOptions["access_key"]
        if (null != datasetID && null != url && null != accessKey) {
            val editor = sp.edit()
            editor.putString("dataset_id", datasetID.toString())
            editor.putString("endpoint", url.toString())
            editor.putString("access_key", accessKey.toString())
            editor.apply()
            Logger.log(
                LoggingBehavior.APP_EVENTS, "Ca.d",
                " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                datasetID, url, "****"
            )
        }
    }

    /**
     * Returns the Java class of a value class type, used for unboxing, or null when the type is
     * not a value class. A non-nullable type returns the class directly. A nullable one returns it
     * only when the underlying type is neither nullable nor primitive, and null otherwise.
     */
    fun getJavaClassForType(type: KotlinType): Class<*>? {
        val javaClass = getClassOfDescriptor(type.constructor.declarationDescriptor) ?: return null

        if (!TypeUtils.isNullableType(type)) {
            return javaClass
        }

        val underlyingType = InlineClassUtils.unsubstitutedUnderlyingType(type) ?: return null
        if (!TypeUtils.isNullableType(underlyingType) && !KotlinBuiltIns.isPrimitiveType(underlyingType)) {
            return javaClass
        }
        return null
    }

    /**
     * Alert dialog with separate confirm and dismiss slots. It merges them into one buttons slot,
     * with dismiss first when present, and passes everything else on to ShapedContainerContent.
     */
    @Composable
    fun ShapedContainer(
        onDismissRequest: () -> Unit,
        confirmButton: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        dismissButton: (@Composable () -> Unit)? = null,
        title: (@Composable () -> Unit)?,
        text: (@Composable () -> Unit)?,
        shape: Shape = MaterialTheme.shapes.medium,
        backgroundColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(backgroundColor),
        properties: DialogProperties = DialogProperties()
    ) {
        ShapedContainerContent(
            onDismissRequest = onDismissRequest,
            buttons = {
                dismissButton?.invoke()
                confirmButton()
            },
            modifier = modifier,
            title = title,
            text = text,
            shape = shape,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            properties = properties
        )
    }

    /**
     * Resolves a Java class only for value class descriptors; any other descriptor, including
     * null, gives null. A value class whose Java class cannot be found throws
     * KotlinReflectionInternalError with its name and class id.
     */
    fun getClassOfDescriptor(descriptor: DeclarationDescriptor?): Class<*>? =
        if (
            descriptor is ClassDescriptor && InlineClassUtils.isValueClass(descriptor)
        ) {
            ReflectionUtil.toJavaClass(descriptor)
                ?: throw KotlinReflectionInternalError(
                    "Class object for the class ${descriptor.name} cannot be found (classId=${DescriptorUtils.getClassId(descriptor)})"
                )
        } else {
            null
        }

    /**
     * Hosts AlertDialogContent inside ShapedDialog. Dismiss handling and window properties come
     * from ShapedDialog, while the shape, colors and slots style the content.
     */
    @Composable
    fun ShapedContainerContent(
        onDismissRequest: () -> Unit,
        buttons: @Composable () -> Unit,
        modifier: Modifier,
        title: (@Composable () -> Unit)? = null,
        text: (@Composable () -> Unit)?,
        shape: Shape = MaterialTheme.shapes.medium,
        backgroundColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(backgroundColor),
        properties: DialogProperties = DialogProperties()
    ) {
        ShapedDialog(onDismissRequest = onDismissRequest, properties = properties) {
            AlertDialogContent(
                buttons,
                modifier,
                title,
                text,
                shape,
                backgroundColor,
                contentColor
            )
        }
    }

    /**
     * Sends the tracking pixel for an error. It builds an ERRORCODE macro holding the error code
     * as text, aimed at tracking pixel targets, and passes it to the tracker together with
     * campUrl. The call runs inside coroutineScope, so this function returns only once that block
     * has completed.
     */
    suspend fun sendTrackingPixel(
        eventTracker: EventTracker,
        campUrl: String,
        error: TrackingError
    ) {
        val additionalParameters = setOf(
            MacroValue(
                "ERRORCODE",
                listOf(error.code.toString()),
                listOf(MacroTarget.TrackingPixel)
            )
        )

        coroutineScope {
            eventTracker.track(campUrl, additionalParameters)
        }
    }

    /**
     * Forces the given layout direction on DirectionalContent and everything it composes,
     * regardless of the surrounding direction.
     */
    @Composable
    fun LayoutDirectionHost(
        onClick: () -> Unit,
        layoutDirection: LayoutDirection,
        modifier: Modifier
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            DirectionalContent(modifier, onClick)
        }
    }

    /**
     * Reverses wrapActionModeCallback: a wrapped callback yields the one it wraps, and anything
     * else, including null, is returned unchanged.
     */
    fun unboxActionModeCallback(
        callback: ActionMode.Callback?
    ): ActionMode.Callback? {
        return if (callback is OreoActionModeCallback) callback.wrappedCallback else callback
    }

    /**
     * Shows a dialog with confirm and dismiss actions only while show is true. When show turns
     * false, the dialog leaves composition and ShapedDialog's dispose step dismisses it. A back
     * press goes to onDismiss.
     */
    @Composable
    fun ConfirmationDialog(
        show: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
    ) {
        if (!show) {
            return
        }
        ShapedDialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnBackPress = true)
        ) {
            ConfirmationDialogContent(onConfirm, onDismiss)
        }
    }

    /**
     * Wraps the callback for the text view only on API 27 and below. A callback that is already
     * wrapped is not wrapped again, and null passes through, so unboxActionModeCallback can undo
     * the wrapping.
     */
    fun wrapActionModeCallback(
        callback: ActionMode.Callback?, view: TextView
    ): ActionMode.Callback? {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && callback !is OreoActionModeCallback && callback != null) {
            return OreoActionModeCallback(callback, view)
        }
        return callback
    }

    /**
     * Shows content in a platform dialog window tied to this composition. The DialogWrapper is
     * built once per host view and density and composes the latest content through
     * rememberUpdatedState. It is shown when it enters composition, and dismissed and disposed
     * when it leaves.
     */
    @Composable
    fun ShapedDialog(
        onDismissRequest: () -> Unit,
        properties: DialogProperties = DialogProperties(),
        content: @Composable () -> Unit
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        val composition = rememberCompositionContext()
        val currentContent by rememberUpdatedState(content)
        // rememberSaveable keeps the same UUID across configuration changes, and that id is handed
        // to every DialogWrapper built here.
        val dialogId = rememberSaveable { UUID.randomUUID() }
        // Keyed only on view and density, so a change in either builds a new wrapper and the
        // effect below disposes the old one. Changes to the other arguments are applied by the
        // SideEffect instead.
        val dialog = remember(view, density) {
            DialogWrapper(
                onDismissRequest,
                properties,
                view,
                layoutDirection,
                density,
                dialogId
            ).apply {
                // The content lambda reads currentContent, so new content recomposes inside the
                // existing dialog instead of rebuilding it.
                dialogLayout.setContent(composition) { currentContent() }
            }
        }
        // Keyed on the wrapper, so a replaced wrapper is dismissed and its composition disposed
        // before the new one is shown.
        DisposableEffect(dialog) {
            dialog.show()
            onDispose {
                dialog.dismiss()
                dialog.disposeComposition()
            }
        }
        // Runs after every successful recomposition and pushes the latest dismiss callback,
        // properties and layout direction to the live dialog.
        SideEffect {
            dialog.updateParameters(onDismissRequest, properties, layoutDirection)
        }
    }

    /**
     * Calls a suspending lambda directly with receiver and a wrapper around completion, without
     * interception. The wrapper is chosen by the same empty-context check as in
     * createCoroutineUnintercepted. The raw result is returned, so it is either the suspension
     * marker or the final value.
     */
    fun invokeUnintercepted(
        block: Function2<*, *, *>,
        receiver: Any?,
        completion: Continuation<*>
    ): Any? {
        val context = completion.context
        val continuation = if (context === EmptyCoroutineContext) {
            RestrictedWrapperContinuation(completion)
        } else {
            WrapperContinuation(completion, context)
        }
        @Suppress("UNCHECKED_CAST")
        return (block as Function2<Any?, Any?, Any?>).invoke(receiver, continuation)
    }

    /**
     * Shows two centered, clickable lines: legal text with privacy policy and terms links, then a
     * help line with a contact link. Every span carries a string annotation, and each click
     * handler maps the annotation at the tapped character offset to a callback.
     */
    @Composable
    fun TermsAndSupportText(
        onContactSupport: () -> Unit,
        onPrivacyPolicyClick: () -> Unit,
        onTermsClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val termsOfService = stringResource(2131952560)
        val privacyPolicy = stringResource(2131952421)
        // withStyle pops the annotation together with its style, so each annotation covers exactly
        // its span. Only the tags are read on click, and the annotation values are not.
        val legalText = buildAnnotatedString {
            withStyle(SpanStyle(color = currentColors().primaryText, fontSize = 14.sp, fontWeight = U0.z_2.b)) {
                pushStringAnnotation("intro", "intro")
                append(stringResource(2131951714))
            }
            withStyle(SpanStyle(color = currentColors().highlight, fontSize = 14.sp, fontWeight = U0.z_2.k)) {
                pushStringAnnotation("privacyPolicy", "PRIVACY_POLICY")
                append(" $privacyPolicy")
            }
            withStyle(SpanStyle(color = currentColors().primaryText, fontSize = 15.sp, fontWeight = U0.z_2.i)) {
                pushStringAnnotation(",", ",")
                append(" , ")
            }
            withStyle(SpanStyle(color = currentColors().highlight, fontSize = 14.sp, fontWeight = U0.z_2.i)) {
                pushStringAnnotation("termsOfService", "TERMS_OF_SERVICE")
                append(" $termsOfService")
            }
        }
        val supportText = buildAnnotatedString {
            withStyle(SpanStyle(color = currentColors().primaryText, fontSize = 14.sp, fontWeight = U0.z_2.i)) {
                pushStringAnnotation("assistance", "assistance")
                append(stringResource(2131951684))
            }
            withStyle(SpanStyle(color = currentColors().highlight, fontSize = 15.sp, fontWeight = U0.z_2.i)) {
                pushStringAnnotation("contactSupport", "CONTACT_US")
                append(" " + stringResource(2131951875))
            }
            withStyle(SpanStyle(color = currentColors().primaryText, fontSize = 15.sp, fontWeight = U0.z_2.i)) {
                pushStringAnnotation(",", ",")
                append(" . ")
            }
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // Only the first annotation at the offset is consulted. Tags other than privacyPolicy
            // and termsOfService, such as intro or the comma, do nothing.
            ClickableText(
                text = legalText,
                modifier = Modifier.padding(horizontal = 8.dp),
                style = TextStyle(textAlign = TextAlign.Center),
                onClick = { offset ->
                    legalText.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                        when (annotation.tag) {
                            "privacyPolicy" -> onPrivacyPolicyClick()
                            "termsOfService" -> onTermsClick()
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Filtering by the contactSupport tag means taps on the assistance text or the
            // trailing period do nothing, even though those spans are annotated.
            ClickableText(
                text = supportText,
                modifier = Modifier.padding(horizontal = 8.dp),
                style = TextStyle(textAlign = TextAlign.Center),
                onClick = { offset ->
                    supportText.getStringAnnotations("contactSupport", offset, offset).firstOrNull()?.let {
                        onContactSupport()
                    }
                }
            )
        }
    }

    /**
     * Places VoucherCodeField in a Card that takes the caller's modifier. All state and callbacks
     * belong to the caller and are passed straight through.
     */
    @Composable
    fun VoucherCodeInput(
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        focusRequester: FocusRequester,
        onCodeChange: (String) -> Unit,
        onFocusChange: (Boolean) -> Unit,
        voucherCode: String,
        inputActions: VoucherInputActions
    ) {
        Card(modifier = modifier) {
            VoucherCodeField(
                inputActions,
                onCodeChange,
                focusRequester,
                voucherCode,
                onFocusChange,
                interactionSource
            )
        }
    }

    /**
     * Renders nothing unless the state has an error. The wait is errorData's remainingTime divided
     * by 60, or 0 when absent, and it is split into hours and minutes for the too-many-attempts
     * message. For example, 7500 gives 125 minutes, or 2 hours, shown with the hours string. Only
     * the invalid-code message uses the theme error color; every other message uses the warning
     * color.
     */
    @Composable
    fun VoucherErrorMessage(viewState: RedeemVoucherViewState, modifier: Modifier = Modifier) {
        if (viewState.hasError) {
            // toFloat().toInt() truncates any fraction before the integer division, so 119.9 gives
            // 1.
            val remainingMinutes = viewState.errorData?.remainingTime?.let { remainingTime ->
                remainingTime.toFloat().toInt() / 60
            } ?: 0
            val errorCode = viewState.errorCode
            val message = when (errorCode) {
                "TOO_MANY_ATTEMPTS" -> {
                    val hours = remainingMinutes / 60
                    val minutes = remainingMinutes % 60
                    // Hours are shown whenever at least one full hour remains, and leftover
                    // minutes are dropped, so 90 minutes show as 1 hour.
                    if (hours >= 1) {
                        stringResource(2131952629, hours.toString())
                    } else {
                        stringResource(2131952608, minutes.toString())
                    }
                }
                "USER_BLOCKED" -> stringResource(2131952602)
                "INVALID_VOUCHER_CODE" -> stringResource(2131952606)
                else -> stringResource(2131952586)
            }
            val textColor = if (errorCode == "INVALID_VOUCHER_CODE") {
                LocalAppColors.current.error
            } else {
                AppPalette.warning
            }
            Text(
                text = message,
                modifier = androidx.compose.ui.platform.a_2.a(
                    Modifier.fillMaxWidth()
                        .then(HorizontalAlignElement(Alignment.CenterHorizontally))
                        .padding(horizontal = 8.dp)
                ),
                color = textColor,
                fontSize = 14.sp,
                fontWeight = U0.z_2.c
            )
        }
    }

    /**
     * Top-level voucher redemption screen. It owns the entered code, the keyboard, focus and
     * redeem-allowed state, and ties the system bar colors and back handling to the loading flag.
     * All of it is handed to RedeemVoucherBody, which renders the form.
     */
    @Composable
    fun RedeemVoucherScreen(
        viewState: RedeemVoucherViewState,
        onRedeemVoucher: (String) -> Unit,
        onBack: () -> Unit,
        onPrivacyPolicyClick: () -> Unit,
        onTermsClick: () -> Unit,
        onStartWatching: () -> Unit
    ) {
        val layoutDirection = LocalLayoutDirection.current
        // These holders are remembered but not saved, so they reset when the screen leaves
        // composition or the activity is recreated.
        val voucherCode = remember { mutableStateOf("") }
        val showKeyboard = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val focusRequester = remember { FocusRequester() }
        val isFocused = remember { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val context = LocalContext.current
        val supportSubject = stringResource(2131951877)
        val supportBody = stringResource(2131951879)
        // Joins two strings with a newline; supportBody holds the second part on its own.
        val supportMessage = stringResource(2131951878) + "\n" + stringResource(2131951879)
        SystemBars(
            statusBarColor = currentColors().statusBar,
            navigationBarColor = currentColors().highlight,
            isLoading = viewState.isLoading
        )
        // Back is ignored while loading and forwarded to onBack otherwise.
        BackHandler {
            if (!viewState.isLoading) onBack()
        }
        // Starts true and is passed on as a mutable holder, so RedeemVoucherBody can change it.
        val canRedeem = remember { mutableStateOf(true) }
        // These branches run on every recomposition in these states, so the scope is reconfigured
        // with the current code each time, not only when the state changes.
        if (viewState.isLoading) {
            (scopeProvider() as ScopeProviderImpl).configure { scope ->
                scope.setVoucherState(viewState, voucherCode.value)
            }
        } else if (viewState.hasError) {
            Timber.d("redeemVoucherState.errorCode = " + viewState.errorCode)
            (scopeProvider() as ScopeProviderImpl).configure { scope ->
                scope.setVoucherCode(voucherCode.value)
            }
        }
        // While loading, the surface only fills the screen, with no gradient or padding.
        val backgroundModifier = if (viewState.isLoading) {
            Modifier.fillMaxSize()
        } else {
            Modifier.fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            currentColors().highlight,
                            currentColors().highlight,
                            currentColors().background,
                            currentColors().background
                        )
                    )
                )
                .padding(top = 8.dp)
                .background(o0.u_2.g, RectangleShape)
        }
        Surface(modifier = backgroundModifier, contentColor = currentColors().background) {
            RedeemVoucherBody(
                viewState,
                isFocused,
                focusManager,
                keyboardController,
                onRedeemVoucher,
                voucherCode,
                context,
                supportSubject,
                supportBody,
                supportMessage,
                showKeyboard,
                onBack,
                layoutDirection,
                onStartWatching,
                interactionSource,
                focusRequester,
                onPrivacyPolicyClick,
                onTermsClick,
                canRedeem
            )
        }
    }

    /**
     * Emits an incorrect-API-usage warning that names the ignored method; for "pause" the message
     * reads "There is no active playback session, therefore pause has no effect."
     */
    fun reportNoActiveSession(emitter: EventEmitter, methodName: String) {
        emitter.emitWarning(
            PlayerWarningEvent(
                WarningCode.IncorrectApiUsage,
                String.format("There is no active playback session, therefore %s has no effect.", methodName)
            )
        )
    }

    /**
     * Keys match when both first and second are equal by equals(), whether or not they are the
     * same objects.
     */
    fun isSameKey(key: MediaKey, other: MediaKey): Boolean =
        key.first == other.first && key.second == other.second

    /**
     * Lays out content with DialogMeasurePolicy, which alone decides how the children are measured
     * and placed.
     */
    @Composable
    fun DialogContentLayout(modifier: Modifier, content: @Composable () -> Unit) {
        Layout(content = content, modifier = modifier, measurePolicy = DialogMeasurePolicy)
    }

    /**
     * Voucher form made of art, a title, the code input, the error message, an action button and
     * legal text. isExpanded switches between two layouts. The error code together with canRedeem
     * decides the button's text, color and action.
     */
    @Composable
    fun RedeemVoucherContent(
        modifier: Modifier,
        isExpanded: Boolean,
        viewState: RedeemVoucherViewState,
        voucherCode: String,
        inputActions: VoucherInputActions,
        interactionSource: MutableInteractionSource,
        focusRequester: FocusRequester,
        onContactSupport: () -> Unit,
        canRedeem: Boolean,
        isLoading: Boolean,
        remainingSeconds: Int,
        onPrivacyPolicyClick: () -> Unit,
        onTermsClick: () -> Unit,
        onCodeChange: (String) -> Unit,
        onFocusChange: (Boolean) -> Unit,
        onCountdownActive: (Boolean) -> Unit
    ) {
        Box(modifier = modifier) {
            // In expanded mode the art and a translucent, heavily blurred gradient sit behind the
            // column. The column is pushed down by 300dp of vertical padding to clear them.
            if (isExpanded) {
                Image(
                    painter = painterResource(2131231652),
                    contentDescription = "voucher cards",
                    modifier = Modifier.size(370.dp, 316.dp).padding(horizontal = 16.dp)
                )
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(500.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    currentColors().highlight.copy(alpha = 0.5f),
                                    currentColors().highlight.copy(alpha = 0.5f),
                                    currentColors().background.copy(alpha = 0.5f),
                                    currentColors().background.copy(alpha = 0.5f)
                                )
                            )
                        )
                        .blur(200.dp)
                )
            }
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = if (isExpanded) 300.dp else 0.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // In compact mode the art sits at the top of the column instead of behind it.
                if (!isExpanded) {
                    Image(
                        painter = painterResource(2131231652),
                        contentDescription = "voucher cards",
                        modifier = Modifier.size(375.dp, 390.dp)
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(2131952444),
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.title,
                    fontSize = 16.sp,
                    fontWeight = U0.z_2.k
                )
                Spacer(modifier = Modifier.height(16.dp))
                VoucherCodeInput(
                    Modifier.fillMaxWidth(),
                    interactionSource,
                    focusRequester,
                    onCodeChange,
                    onFocusChange,
                    voucherCode,
                    inputActions
                )
                VoucherErrorMessage(viewState)
                Spacer(modifier = Modifier.height(16.dp))
                val errorCode = viewState.errorCode
                val buttonText = when (errorCode) {
                    "TOO_MANY_ATTEMPTS" -> {
                        // Called during composition. It reports true exactly when remainingSeconds
                        // is positive, because formatDuration returns an empty string otherwise.
                        onCountdownActive(formatDuration(remainingSeconds).length > 0)
                        // When canRedeem is true the wait is over and the normal redeem label is
                        // shown. Otherwise the label adds the remaining time, so 65 seconds shows
                        // "00 : 01 : 05" after the wait text.
                        if (canRedeem) {
                            stringResource(2131952443)
                        } else {
                            stringResource(2131952574) + " " + formatDuration(remainingSeconds)
                        }
                    }
                    "USER_BLOCKED" -> stringResource(2131951874)
                    "INVALID_VOUCHER_CODE" -> stringResource(2131952443)
                    else -> stringResource(2131952443)
                }
                // The button is enabled only with a non-empty code and canRedeem. The same rule
                // picks the accent color; otherwise a half-transparent disabled color is used.
                val isEnabled = voucherCode.length > 0 && canRedeem
                val buttonColor = if (voucherCode.length > 0 && canRedeem) {
                    LocalAppColors.current.accent
                } else {
                    LocalAppColors.current.disabled.copy(alpha = 0.5f)
                }
                // The test tag follows the action: blocked users get the contact tag, and everyone
                // else gets the redeem tag.
                val testTag = if (errorCode == "USER_BLOCKED") "voucher_screen_contact_us" else "voucher_screen_redeem_voucher"
                // onClick reads viewState.errorCode at tap time, so a blocked user is sent to
                // support instead of submitting the code.
                PrimaryButton(
                    text = buttonText,
                    onClick = {
                        if (viewState.errorCode == "USER_BLOCKED") onContactSupport() else inputActions.onSubmit()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isEnabled,
                    isLoading = isLoading,
                    containerColor = buttonColor,
                    testTag = testTag
                )
                Spacer(modifier = Modifier.height(16.dp))
                TermsAndSupportText(onContactSupport, onPrivacyPolicyClick, onTermsClick)
            }
        }
    }

    /**
     * Success screen shown after a voucher is redeemed. packageType is turned into a name for the
     * confirmation text, and both back and the button lead to onStartWatching.
     */
    @Composable
    fun VoucherRedeemedScreen(
        modifier: Modifier,
        packageType: Int,
        onStartWatching: () -> Unit
    ) {
        // Back does not return to the form; like the button, it continues to onStartWatching.
        BackHandler {
            onStartWatching()
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(2131231623),
                contentDescription = "header",
                modifier = Modifier.fillMaxWidth().height(211.dp),
                contentScale = E0.i_2.f
            )
            Text(
                text = stringResource(2131951872),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                color = currentColors().primaryText,
                fontSize = 20.sp,
                fontWeight = U0.z_2.d,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(32.dp))
            Icon(
                painter = painterResource(2131231548),
                contentDescription = "voucher redeemed successfully",
                modifier = Modifier.size(71.dp, 45.dp),
                tint = currentColors().highlight
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(2131952542, packageName(packageType)),
                modifier = Modifier.padding(horizontal = 10.dp),
                color = currentColors().secondaryText,
                fontSize = 16.sp,
                fontWeight = U0.z_2.h,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(2131952086),
                modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.Center),
                color = currentColors().secondaryText,
                fontSize = 16.sp,
                fontWeight = U0.z_2.h,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(100.dp))
            PrimaryButton(
                text = stringResource(2131952521),
                onClick = onStartWatching,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                testTag = "voucher_screen_start_watching_now"
            )
        }
    }

    /**
     * Accepts 0 until size, so on an empty list every index throws IndexOutOfBoundsException.
     */
    fun checkElementIndex(index: Int, list: List<*>) {
        val size = list.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
        }
    }

    /**
     * Checks a half-open range [fromIndex, toIndex) against the list. Order is checked first, so
     * (5, 3) throws IllegalArgumentException even on a short list. After that, a negative start or
     * an end past size throws IndexOutOfBoundsException. fromIndex == toIndex == size is accepted
     * as an empty range.
     */
    fun checkRangeBounds(list: List<*>, fromIndex: Int, toIndex: Int) {
        val size = list.size
        if (fromIndex > toIndex) {
            throw IllegalArgumentException(
                "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
            )
        }
        if (fromIndex < 0) {
            throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
        }
        if (toIndex > size) {
            throw IndexOutOfBoundsException(
                "toIndex ($toIndex) is more than than the list size ($size)"
            )
        }
    }

    /**
     * Compares size elements of array, starting at offset, with list by equals(), and fails fast
     * on a size mismatch. The caller must keep offset + size within the array.
     */
    fun rangeEqualsList(
        array: Array<Any?>,
        offset: Int,
        size: Int,
        list: List<*>
    ): Boolean {
        if (size != list.size) return false
        for (index in 0 until size) {
            if (array[offset + index] != list[index]) return false
        }
        return true
    }

    /**
     * Formats size elements from offset like a list, for example "[a, b]". The builder is presized
     * for the brackets plus about three characters per element. An element that is the collection
     * itself prints as "(this Collection)", so a list that contains itself does not recurse
     * without end.
     */
    fun arrayRangeToString(
        array: Array<Any?>,
        offset: Int,
        size: Int,
        thisCollection: AbstractMutableList<*>
    ): String {
        val sb = StringBuilder(2 + 3 * size)
        sb.append('[')
        for (index in 0 until size) {
            if (index > 0) sb.append(", ")
            val element = array[offset + index]
            if (element === thisCollection) {
                sb.append("(this Collection)")
            } else {
                sb.append(element)
            }
        }
        sb.append(']')
        return sb.toString()
    }

    /**
     * Builds the touch event properties for a view target. The source is turned into capitalised
     * words, so "back_button" becomes "Back Button", and the screen name comes from the activity.
     */
    fun toEventProperties(target: ViewTarget, activity: Activity): Map<String, Any?> {
        val source = target.source.replace("_", " ", false)
            .split(" ")
            .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
        return mapOf(
            "[Amplitude] Action" to "touch",
            "[Amplitude] Target Class" to target.className,
            "[Amplitude] Target Resource" to target.resourceName,
            "[Amplitude] Target Tag" to target.tag,
            "[Amplitude] Target Text" to target.text,
            "[Amplitude] Target Source" to source,
            "[Amplitude] Hierarchy" to target.hierarchy,
            "[Amplitude] Screen Name" to ScreenNames.screenName(activity)
        )
    }

    /**
     * Disposes every composition registered through pooling listeners on rootView and all its
     * descendants. Each view's holder comes from getPoolingContainerListenerHolder, which also
     * stores an empty holder on views that had none. Listeners are handled from last to first, and
     * each must be a PoolingReleaseListener, or the cast throws.
     */
    fun disposeAllCompositions(rootView: View) {
        for (child in rootView.allViews) {
            val listeners = getPoolingContainerListenerHolder(child).listeners
            for (index in listeners.lastIndex downTo 0) {
                (listeners[index] as PoolingReleaseListener).composeView.disposeComposition()
            }
        }
    }

    fun toStringValue(value: String): StringValue = StringValue(value)

    fun requireArgument(value: Boolean, message: String) {
        if (!value) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Throws IllegalArgumentException without a message. The TextView height setters above call it
     * first, so invalid input changes no padding or spacing.
     */
    fun requireNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Unlike requireNonNegative, this throws NullPointerException and carries the given message.
     */
    fun requireNonNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Turns a boxed value class receiver into its underlying value. A value class's own
     * underlying-property getter returns the value unchanged. So does any callable with no
     * receiver type, or whose receiver is not a value class. Otherwise unbox-impl is invoked
     * reflectively on value.
     */
    fun unboxValue(value: Any?, descriptor: CallableDescriptor): Any? {
        if (descriptor is PropertyDescriptor && InlineClassUtils.isUnderlyingPropertyOfValueClass(descriptor)) {
            return value
        }
        val receiverType = getReceiverType(descriptor) ?: return value
        val inlineClass = getJavaClassForType(receiverType) ?: return value
        return getUnboxMethod(inlineClass, descriptor).invoke(value)
    }

    /**
     * Orders nulls first. Identical references, including two nulls, compare as 0, a null sorts
     * below any value, and two non-null values use a's compareTo.
     */
    fun compareNullable(
        a: Comparable<Any?>?,
        b: Comparable<Any?>?
    ): Int {
        return if (a === b) 0
        else if (a == null) -1
        else if (b == null) 1
        else a.compareTo(b)
    }
}
