/*
 * Implements one three-argument function whose integer kind picks the body to run: kinds 0 to 19
 * have their own branches, and any other kind runs the drag forwarder. The constructors store two
 * captured values in first and second. Each body casts them, and its three call arguments, to the
 * types it expects, so pairing a kind with the wrong values fails with a ClassCastException only
 * when the function is invoked. Composable bodies take the Composer as the second argument and
 * keep their state in its remembered slots. PressGestureBlock holds the gesture loop used by kind
 * 0, and TypefaceSpanCompat is the span that kind 8 attaches.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.composables

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Indication
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.TrackScreenView
import app.R
import app.cache.flow.DateFormats
import app.compose.ItemScope
import app.home.navigateToSubscriptions
import app.navigation.AppNavigator
import app.onboarding.FinishOnboarding
import app.onboarding.OnOnboardingContinueClicked
import app.onboarding.OnOnboardingSeePlansClicked
import app.onboarding.OnOnboardingSkipOrStartWatchingEvent
import app.onboarding.OnboardingScreen
import app.onboarding.OnboardingViewModel
import app.onboarding.OpenPlans
import app.settings.AccountSettingsScreen
import app.settings.SettingsViewModel
import app.theme.LocalAppColors
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog
import app1001.common.domain.model.cms.TopNavigationMenu
import auth.otp.OtpScreen
import auth.otp.OtpViewModel
import auth.otp.RequestNewCodeEvent
import gestures.DragDelta
import gestures.DragNode
import items.ItemCollector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import status.StatusKind
import systembars.SystemBarsColor
import status.StatusMessage
import java.time.LocalDate

/**
 * Three-argument lambda shared by several call sites; [kind] selects which body runs.
 */
class ComposableLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Returned by every body that only emits UI or runs an effect, and used as the constant key of
     * the one-shot LaunchedEffect calls in kind 1 and in the code-validation body.
     */
    private val unit = Unit
    /**
     * The empty Modifier companion, the start of every modifier chain built here; chaining onto it
     * yields a new modifier each time, so it carries nothing between calls.
     */
    private val modifierRoot: Modifier = Modifier

    /**
     * Builds kind 2, with items as first and host as second; fromSlot and toSlot are not stored,
     * so the content body sees only the item list and the finish callback.
     */
    constructor(
        fromSlot: Any?,
        toSlot: Any?,
        items: ArrayList<*>,
        host: () -> Any?,
    ) : this(2, items, host)

    /**
     * Builds kind 1 with the order swapped: modifierFactory becomes first and the offset source
     * second, which matches the casts in that branch.
     */
    constructor(offset: () -> Any?, modifierFactory: (Any?) -> Any?) : this(1, modifierFactory, offset)

    /**
     * Builds kind 15, with the predicate as first and the transition as second, for the lookahead
     * measure body.
     */
    constructor(predicate: (Any?) -> Any?, transition: Transition<*>) : this(15, predicate, transition)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Composable branches read remembered slots with rememberedValue and write them back with
        // updateRememberedValue. The composer matches slots by position, so within a branch the
        // sequence of reads and changed calls must stay the same on every recomposition, or values
        // land in the wrong slot.
        return when (kind) {
            // Pointer input modifier that tracks presses on the given interaction source.
            0 -> run {
                // arg2 is the Composer here; arg1 and arg3 are not read in this branch.
                val composer = arg2 as Composer
                val composerImpl = composer
                // Opens a replace group under a fixed integer key so the slots below form one
                // unit; the matching endReplaceGroup closes it before the modifier is returned.
                composerImpl.startReplaceGroup(-102778667)
                // The scope survives recomposition, and the gesture block uses it to emit
                // interactions without suspending the pointer loop.
                val scope = callComposable(composerImpl) { rememberCoroutineScope() }
                var stateValue = composerImpl.rememberedValue()
                // Composer.Empty means the slot was never written, so the press state is created
                // only on first composition and is reused afterwards.
                if (stateValue === Composer.Empty) {
                    stateValue = mutableStateOf<PressInteraction.Press?>(null, structuralEqualityPolicy())
                    composerImpl.updateRememberedValue(stateValue)
                }
                val pressState = stateValue as MutableState<PressInteraction.Press?>
                val handler = first as (Any?) -> Any?
                val latestHandler = callComposable(composerImpl) { rememberUpdatedState(handler) }
                val interactionSource = second as MutableInteractionSource
                // changed stores the source in a slot and reports whether it differs from the
                // value stored on the last pass.
                val sourceChanged = composerImpl.changed(interactionSource)
                var disposer = composerImpl.rememberedValue()
                // The dispose callback is rebuilt when the interaction source changes, so it
                // cancels against the current source.
                if (sourceChanged || disposer === Composer.Empty) {
                    disposer = { effectScope: DisposableEffectScope ->
                        effectScope.onDispose {
                            // If a press is still outstanding when the effect leaves composition
                            // or the source changes, a Cancel is emitted for it so the source is
                            // not left pressed, and the stored press is cleared.
                            pressState.value?.let { interactionSource.tryEmit(PressInteraction.Cancel(it)) }
                            pressState.value = null
                        }
                    }
                    composerImpl.updateRememberedValue(disposer)
                }
                val onDisposeEffect = disposer as (DisposableEffectScope) -> DisposableEffectResult
                // DisposableEffect keyed on the source runs the remembered callback; a new source
                // disposes the old effect first, which fires the cancel above.
                callComposable(composerImpl) { DisposableEffect(interactionSource) { onDisposeEffect(this) } }
                // The non-short-circuit or evaluates every changed call, so each one reads and
                // writes its slot on every pass; with || a true first result would skip the later
                // slots and shift their positions.
                val blockChanged = composerImpl.changedInstance(scope) or
                    composerImpl.changed(interactionSource) or
                    composerImpl.changed(latestHandler)
                var block = composerImpl.rememberedValue()
                if (blockChanged || block === Composer.Empty) {
                    val source = second as MutableInteractionSource
                    // The block captures the scope, the shared press state, the source and the
                    // updated handler state, so the dispose callback and the gesture loop see the
                    // same press.
                    block = PressGestureBlock(scope, pressState, source, latestHandler)
                    composerImpl.updateRememberedValue(block)
                }
                val gestureBlock = block as PressGestureBlock
                // pointerInput keyed on the source restarts tap detection when the source object
                // changes.
                val modifier = modifierRoot.pointerInput(interactionSource) { gestureBlock.run(this) }
                composerImpl.endReplaceGroup()
                modifier
            }

            // Animated offset handed to the modifier factory.
            1 -> run {
                // arg2 is the Composer; first is the modifier factory and second is the offset
                // source, as the two-argument constructor stores them.
                val composer = arg2 as Composer
                val composerImpl = composer
                composerImpl.startReplaceGroup(759876635)
                var derived = composerImpl.rememberedValue()
                // The derived state is created once. It recomputes when snapshot state read by the
                // source changes, and it casts the result to Offset.
                if (derived === Composer.Empty) {
                    val source = second as () -> Any?
                    derived = derivedStateOf { source() as Offset }
                    composerImpl.updateRememberedValue(derived)
                }
                val targetState = derived as State<Offset>
                var animatedValue = composerImpl.rememberedValue()
                // The Animatable starts at the current target, so the first frame does not jump;
                // the 0.01 threshold on each axis is where the animation counts as settled.
                if (animatedValue === Composer.Empty) {
                    val initial = targetState.value
                    val threshold = Offset(0.01f, 0.01f)
                    animatedValue = Animatable(initial, Offset.VectorConverter, threshold)
                    composerImpl.updateRememberedValue(animatedValue)
                }
                val animated = animatedValue as Animatable<Offset, AnimationVector2D>
                callComposable(composerImpl) {
                    // Keyed on the constant unit, the effect launches once for the life of this
                    // composition and keeps collecting. snapshotFlow emits each new target, and
                    // each target starts animateTo in its own child coroutine. A new animateTo on
                    // the same Animatable cancels the running one, so the offset springs from
                    // wherever it is toward the latest target.
                    LaunchedEffect(unit) {
                        snapshotFlow { targetState.value }.collect { target ->
                            launch { animated.animateTo(target, spring(visibilityThreshold = Offset(0.01f, 0.01f))) }
                        }
                    }
                }
                // The provider reads animated.value only when called and captures no value, so a
                // caller that reads it later gets the current animation frame.
                val stateChanged = composerImpl.changed(animated)
                var offsetProvider = composerImpl.rememberedValue()
                if (stateChanged || offsetProvider === Composer.Empty) {
                    offsetProvider = { animated.value }
                    composerImpl.updateRememberedValue(offsetProvider)
                }
                // The factory receives the provider, not an Offset, and its result is the modifier
                // this branch returns.
                val offset = offsetProvider as () -> Any?
                val modifier = (first as (Any?) -> Any?).invoke(offset)
                composerImpl.endReplaceGroup()
                modifier
            }

            // Box whose alpha and scale animate in, wrapping the given content.
            2 -> run {
                // arg1 is the content function placed in the box, arg2 is the Composer and arg3
                // holds the changed flags passed by the caller.
                val function = arg1 as Function2<Any?, Any?, Any?>
                val composer = arg2 as Composer
                var changedFlags = (arg3 as Number).toInt()
                // When neither bit of 6 is set, the content's own flag is filled in: 4 if its
                // instance differs from the stored one, otherwise 2. Flags of 16 become 18, which
                // meets the skip test below; if the instance changed they become 20, and 20 and
                // 0x13 gives 16, so the body runs.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or
                        (if (composer.changedInstance(function)) 4 else 2)
                }
                // The body is skipped only when the masked flags equal 18 and the composer reports
                // that it is skipping; skipToGroupEnd then keeps the previous output.
                if ((0x13 and changedFlags) == 18) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Comparison of two nulls; always true.
                val visible = null == null
                // With visible true the duration is 150, and the delay stays 75 unless the list
                // holds exactly one non-null item, in which case it drops to 0. For example, [a,
                // null] gives a delay of 0, while [a, b] or an empty list gives 75.
                var delay = 75
                val duration: Int
                if (visible) {
                    duration = 150
                } else {
                    duration = 75
                }
                if (visible) {
                    val list = first as ArrayList<*>
                    // Copies the non-null entries of first; only their count is used, to choose
                    // the delay.
                    val nonNull = ArrayList<Any?>(list.size)
                    val count = list.size
                    for (index in 0 until count) {
                        val element = list[index]
                        if (element != null) {
                            nonNull.add(element)
                        }
                    }
                    if (nonNull.size == 1) {
                        delay = 0
                    }
                } else {
                    delay = 0
                }
                // The alpha tween uses the chosen duration and delay with LinearOutSlowInEasing.
                val alphaTiming = tween<Float>(duration, delay, LinearOutSlowInEasing)
                val composerImpl = composer
                // changedInstance(null) still takes a slot, so it must stay where it is to keep
                // the slots below aligned.
                val nullChanged = composerImpl.changedInstance(null)
                val host = second as () -> Any?
                val hostChanged = nullChanged or composerImpl.changedInstance(host)
                var finished = composerImpl.rememberedValue()
                // The finish callback is rebuilt when host changes, so the effect below calls the
                // current host.
                if (hostChanged || finished === Composer.Empty) {
                    finished = { host() }
                    composerImpl.updateRememberedValue(finished)
                }
                val onFinished = finished as () -> Any?
                var alphaValue = composerImpl.rememberedValue()
                // Alpha starts at 0 when visible and at 1 when not; it is remembered once, so
                // later visibility values change only its target.
                if (alphaValue === Composer.Empty) {
                    alphaValue = Animatable(if (!visible) 1.0f else 0.0f)
                    composerImpl.updateRememberedValue(alphaValue)
                }
                val alpha = alphaValue as Animatable<Float, *>
                // Both animations are keyed on visible, so a change in visibility relaunches them.
                callComposable(composerImpl) {
                    LaunchedEffect(visible) {
                        alpha.animateTo(if (visible) 1.0f else 0.0f, alphaTiming)
                        // onFinished runs only after the alpha animation completes; if the effect
                        // is cancelled first, the cancellation ends the coroutine and onFinished
                        // is not called.
                        onFinished()
                    }
                }
                // Scale has its own tween with the same timing and animates from 0.8 to 1 when
                // visible.
                val scaleTiming = tween<Float>(duration, delay, LinearOutSlowInEasing)
                var scaleValue = composerImpl.rememberedValue()
                if (scaleValue === Composer.Empty) {
                    scaleValue = Animatable(if (!visible) 1.0f else 0.8f)
                    composerImpl.updateRememberedValue(scaleValue)
                }
                val scale = scaleValue as Animatable<Float, *>
                callComposable(composerImpl) {
                    LaunchedEffect(visible) { scale.animateTo(if (visible) 1.0f else 0.8f, scaleTiming) }
                }
                // scale.value and alpha.value are read here, during composition, so each animation
                // frame recomposes this body with new layer values.
                val layered = Modifier.graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    alpha = alpha.value,
                )
                // semantics with mergeDescendants false and an empty block adds a semantics node
                // without merging the children into it.
                val withSemantics = layered.semantics(mergeDescendants = false) {}
                callComposable(composerImpl) {
                    Box(withSemantics, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                        // The content receives only the 0xe bits of the flags: for flags of 20
                        // that is 4, and for 18 it is 2.
                        function.invoke(androidx.compose.runtime.currentComposer, changedFlags and 0xe)
                    }
                }
                unit
            }

            3 -> run {
                // arg2 is the Composer; first is the provided value and second is the content.
                val composer = arg2 as Composer
                // Skips only when the flags masked by 0x11 equal 16 and the composer is skipping;
                // flags of 17 mask to 17, so the body runs.
                if (((arg3 as Number).toInt() and 0x11) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // The provided value is in effect for the content lambda.
                val content = asComposable(second as (Composer, Int) -> Unit)
                // The provided value applies to the content and to everything it composes; outside
                // this call the earlier value holds.
                callComposable(composer) { CompositionLocalProvider(first as ProvidedValue<*>, content = content) }
                unit
            }

            4 -> run {
                // This branch has no skip check, so it composes fully every time it is invoked.
                val composer = arg2 as Composer
                // second is the flag that controls whether the dialog is shown, and first is the
                // activity that owns the main view model.
                val visibleState = second as MutableState<Boolean>
                val activity = first as androidx.activity.ComponentActivity
                // The overlay's action captures the activity and the visible state, so it can
                // close the overlay through that state and dismiss the popup in the activity's
                // main view model, whose popup content (title and message) it shows.
                val mainViewModel = androidx.lifecycle.ViewModelProvider(activity)[app.main.MainViewModel::class.java]
                // close hides the dialog locally and then tells the view model to dismiss the
                // popup; both the confirm action and the dismiss action use it.
                val close = {
                    visibleState.value = false
                    mainViewModel.onEvent(app.main.MainEvent.DismissPopup)
                }
                callComposable(composer) {
                    // collectAsState recomposes the dialog whenever the popup flow emits, so the
                    // title and message follow the view model.
                    val popup = mainViewModel.popupStateFlow.collectAsState().value
                    // An empty first item of the popup content is passed as a null title, and the
                    // second item is the message; dismissText is null.
                    MainMessageDialog(
                        title = popup.content.first.ifEmpty { null },
                        message = popup.content.second,
                        confirmText = stringResource(app.R.string.ok),
                        onConfirm = close,
                        dismissText = null,
                        onDismiss = close,
                    )
                }
                unit
            }

            // Settings screen bound to its view model.
            5 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer
                // hiltViewModel returns the view model scoped to the current owner, so later
                // compositions get the same instance.
                val settingsViewModel = callComposable(composerImpl) { hiltViewModel<SettingsViewModel>() }
                // remember keyed on the view model keeps the same flow object across
                // recompositions; collectAsState restarts collection whenever it is given a
                // different flow object.
                val uiState = callComposable(composerImpl) { remember(settingsViewModel) { settingsViewModel.asFlow() }.collectAsState() }
                // The countdown state is collected separately and passed to the screen as its
                // second argument.
                val dialogState = callComposable(composerImpl) { settingsViewModel.countdownState.collectAsState() }
                val navigator = second as () -> Any?
                // The effect collector is keyed on the view model's events, so it restarts only
                // when that object changes; each event the view model sends opens the plans
                // through the app navigator.
                callComposable(composerImpl) {
                    LaunchedEffect(settingsViewModel.events) { settingsViewModel.events.collect { navigator() } }
                }
                val value = uiState.value
                val value1 = dialogState.value
                composerImpl.startReplaceGroup(1506512921)
                // The event handler is rebuilt only when the view model instance changes, so the
                // screen gets a stable lambda across recompositions.
                val eventChanged = composerImpl.changed(settingsViewModel)
                var onEvent = composerImpl.rememberedValue()
                if (eventChanged || onEvent === Composer.Empty) {
                    onEvent = { event: app.settings.SettingsEvent -> settingsViewModel.onEvent(event) }
                    composerImpl.updateRememberedValue(onEvent)
                }
                val eventAction = onEvent as (app.settings.SettingsEvent) -> Unit
                composerImpl.endReplaceGroup()
                // first is the back action and second is the plans navigator, as the caller
                // captured them.
                val onBack = first as () -> Any?
                callComposable(composerImpl) { AccountSettingsScreen(value, value1, { onBack() }, eventAction) }
                unit
            }

            6 -> run {
                val composer = arg2 as Composer
                // Same skip test as the other content bodies: flags masked by 0x51 equal to 16,
                // together with a skipping composer, keep the previous output. A value of 16
                // passes the test and 17 does not.
                if (((arg3 as Number).toInt() and 0x51) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // The icon button is fixed at 24 by 24 dp.
                val modifier = modifierRoot.size(24.dp)
                val onClick = first as () -> Any?
                val formatter = DateFormats.DAY_FORMAT
                // second must be a LocalDate; it is formatted with the shared day format, and the
                // text follows the button in the caller's layout.
                val formatted = (second as LocalDate).format(formatter)
                callComposable(composer) {
                    IconButton({ onClick() }, modifier) { Icon(Icons.Filled.DateRange, null) }
                    Text(formatted)
                }
                unit
            }

            7 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // second is the navigator and first is the menu entry; a tap passes the whole menu
                // object to the navigator.
                val navigator = second as (Any?) -> Any?
                val menu = first as TopNavigationMenu
                // The menu entry: its title, opening the menu's page through the navigator.
                callComposable(composer) {
                    Surface(onClick = { navigator(menu) }) {
                        // The title has 16 dp of horizontal and 12 dp of vertical padding inside
                        // the clickable surface.
                        Text(menu.title, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
                    }
                }
                unit
            }

            // Applies the resolved typeface of a span style to the text range.
            8 -> run {
                // Not composable: arg1 is the span style, and arg2 and arg3 are the start and end
                // offsets of the range in the Spannable held in first.
                val span = arg1 as SpanStyle
                val start = (arg2 as Number).toInt()
                val end = (arg3 as Number).toInt()
                val family = span.fontFamily
                // Missing attributes fall back to Normal weight, Normal style and All synthesis,
                // so a style that sets only a family still resolves; a null family is passed on
                // unchanged.
                val weight = span.fontWeight ?: FontWeight.Normal
                val style = span.fontStyle ?: FontStyle.Normal
                val synthesis = span.fontSynthesis ?: FontSynthesis.All
                val resolver = second as FontFamily.Resolver
                // The resolver held in second returns a state whose value is cast to the Typeface
                // the span is built on.
                val result = resolver.resolve(family, weight, style, synthesis)
                val typeface = result.value as Typeface
                (first as Spannable).setSpan(
                    TypefaceSpanCompat(typeface),
                    start,
                    end,
                    33,
                )
                unit
            }

            9 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer
                composerImpl.startReplaceGroup(-1796722757)
                // second is the actions function; an item's route is pushed with false as the
                // second argument.
                val actions = second as (Any?, Any?) -> Any?
                val actionsChanged = composerImpl.changed(actions)
                var onItem = composerImpl.rememberedValue()
                if (actionsChanged || onItem === Composer.Empty) {
                    // The remembered item callback is rebuilt only when the actions object
                    // changes; an item is opened by pushing its route.
                    onItem = { route: String -> actions(route, false) }
                    composerImpl.updateRememberedValue(onItem)
                }
                val itemAction = onItem as (String) -> Any?
                composerImpl.endReplaceGroup()
                // first is called on every pass to get the current navigation items; anything
                // other than a list yields an empty list, and entries that are not navigation
                // items are dropped below.
                val state = (first as () -> Any?).invoke()
                // The More screen: safe mode, the account's pages and sign-out (through the
                // profile's view model), over the main view model's sign-in state.
                callComposable(composerImpl) {
                    // The local context must be the app's activity; any other context throws on
                    // this cast.
                    val activity = androidx.compose.ui.platform.LocalContext.current as mobile.app.Mobile1001Activity
                    val profileViewModel = hiltViewModel<app.profile.ProfileViewModel>()
                    val safeModeViewModel = hiltViewModel<app.more.viewmodel.SafeModeViewModel>()
                    app.more.ui.MoreScreen(
                        { profileViewModel.onEvent(app.profile.LogoutClicked) },
                        app.logout.LogoutState(false, false, false),
                        ArrayList((state as? List<*>).orEmpty().filterIsInstance<app.navigation3.TopLevelNavigationItem>()),
                        { item -> itemAction(item.route) },
                        activity.viewModel.authStateFlow,
                        safeModeViewModel,
                        safeModeViewModel.state,
                    )
                }
                // Screen tracking is composed after the screen, with a fixed screen name and
                // category.
                callComposable(composerImpl) { TrackScreenView("More", "more") }
                unit
            }

            // Onboarding screen bound to its view model.
            10 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer
                // The ui state flow is created once per view model instance by the keyed remember
                // below.
                val onBoardingViewModel = callComposable(composerImpl) { hiltViewModel<OnboardingViewModel>() }
                val uiState = callComposable(composerImpl) { remember(onBoardingViewModel) { onBoardingViewModel.uiState() }.collectAsState() }
                // first leaves onboarding and second opens the plans.
                val onboardingNavigator = first as () -> Any?
                val navigator = second as () -> Any?
                val effects = onBoardingViewModel.effects
                // The effects collector is keyed on the effects object and gets both navigators,
                // the onboarding one first: finishing leaves through it, the plans open through
                // the app navigator.
                callComposable(composerImpl) {
                    LaunchedEffect(effects) {
                        effects.collect { action ->
                            when (action) {
                                FinishOnboarding -> onboardingNavigator()
                                OpenPlans -> navigator()
                            }
                        }
                    }
                }
                // The same background colour is passed twice, for the status and navigation bars.
                callComposable(composerImpl) {
                    val barColor = LocalAppColors.current.background
                    SystemBarsColor(barColor, barColor)
                }
                // The current state is read here and passed to the screen; a new emission
                // recomposes this body and reads the state again.
                val value = uiState.value
                // Each handler has its own replace group and remembered slot, and each is rebuilt
                // only when the view model compares as changed.
                composerImpl.startReplaceGroup(14428148)
                val eventChanged = composerImpl.changed(onBoardingViewModel)
                var onEvent = composerImpl.rememberedValue()
                if (eventChanged || onEvent === Composer.Empty) {
                    // The first handler packs the skip-or-start choice and its label into one
                    // event.
                    onEvent = { isStartWatching: Boolean, label: String ->
                        onBoardingViewModel.processEvent(OnOnboardingSkipOrStartWatchingEvent(isStartWatching, label))
                    }
                    composerImpl.updateRememberedValue(onEvent)
                }
                val eventHandler = onEvent as (Boolean, String) -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(14425005)
                val clickChanged = composerImpl.changed(onBoardingViewModel)
                var onClick = composerImpl.rememberedValue()
                if (clickChanged || onClick === Composer.Empty) {
                    onClick = { onBoardingViewModel.processEvent(OnOnboardingSeePlansClicked) }
                    composerImpl.updateRememberedValue(onClick)
                }
                val clickAction = onClick as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(14438107)
                val selectChanged = composerImpl.changed(onBoardingViewModel)
                var onSelect = composerImpl.rememberedValue()
                if (selectChanged || onSelect === Composer.Empty) {
                    // The select handler ignores the index it receives, so every selection sends
                    // the same continue event.
                    onSelect = { _: Int -> onBoardingViewModel.processEvent(OnOnboardingContinueClicked) }
                    composerImpl.updateRememberedValue(onSelect)
                }
                val selectAction = onSelect as (Int) -> Unit
                composerImpl.endReplaceGroup()
                callComposable(composerImpl) { OnboardingScreen(value, eventHandler, clickAction, selectAction) }
                unit
            }

            // Card body of the casting limitation dialog.
            11 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Full width, with 16 dp of padding on every side.
                val modifier = modifierRoot.fillMaxWidth(1.0f).padding(16.dp)
                // The column centres its children horizontally with 24 between them. The inner row
                // spreads the title and close button to the two ends.
                // The close icon and the confirm button share the same dismiss lambda, so both
                // close the dialog.
                val onDismiss = second as () -> Any?
                val argument = first as String
                // first is the argument formatted into the message string, and second is the
                // dismiss action.
                callComposable(composer) {
                    val colors = LocalAppColors.current
                    Column(modifier, Arrangement.spacedBy(24.dp), Alignment.CenterHorizontally) {
                        Row(Modifier.fillMaxWidth(1.0f), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                            Text(
                                stringResource(R.string.cast_limitation_dialog_title), Modifier.padding(end = 8.dp), color = colors.textPrimary,
                                fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start,
                            )
                            IconButton({ onDismiss() }) { Icon(Icons.Filled.Close, null) }
                        }
                        Text(
                            stringResource(R.string.cast_limitation_dialog_message, argument), Modifier.fillMaxWidth(1.0f), color = colors.textPrimary,
                            fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start,
                        )
                        // The test tag lets UI tests find the confirm button.
                        Button({ onDismiss() }, Modifier.fillMaxWidth(1.0f).testTag("casting_limitation_dialog_understood_button")) {
                            Text(stringResource(R.string.understood))
                        }
                    }
                }
                unit
            }

            12 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // 14 dp of horizontal and 8 dp of vertical padding.
                val padded = modifierRoot.padding(14.dp, 8.dp)
                // A null tag adds nothing to the chain, so the text is untagged; a non-null tag is
                // attached through testTag.
                val tag = first as String?
                val tagged = padded.then(
                    if (tag != null) {
                        modifierRoot.testTag(tag)
                    } else {
                        modifierRoot
                    },
                )
                callComposable(composer) {
                    // second must be the label text; its style is the button typography of the
                    // Material theme, not the Material 3 one.
                    Text(second as String, tagged, style = androidx.compose.material.MaterialTheme.typography.button)
                }
                unit
            }

            // Bottom sheet body with a title row, message and two buttons.
            13 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val spacing = 16.dp
                // 16 dp of padding on both sides and at the bottom, none at the top.
                val modifier = modifierRoot.padding(horizontal = spacing).padding(bottom = spacing)
                // second dismisses and first confirms: the close icon and the outlined cancel
                // button both call second, and only the filled sign-out button calls first.
                val onDismiss = second as () -> Any?
                val onConfirm = first as () -> Any?
                callComposable(composer) {
                    val colors = LocalAppColors.current
                    val textColor = colors.text
                    val accent = colors.accent
                    Column(modifier, Arrangement.spacedBy(spacing), Alignment.Start) {
                        Row(Modifier.fillMaxWidth(1.0f), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                            Text(stringResource(R.string.sign_out), color = textColor, fontSize = 18.sp)
                            IconButton({ onDismiss() }) { Icon(Icons.Filled.Close, null) }
                        }
                        Text(stringResource(R.string.sign_out_confirmation_message), color = textColor, fontSize = 16.sp)
                        // The confirm button uses the theme accent as its container colour and the
                        // on-accent colour for its content.
                        Button(
                            { onConfirm() },
                            Modifier.fillMaxWidth(1.0f),
                            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = colors.colorOnAccent),
                        ) { Text(stringResource(R.string.sign_out)) }
                        OutlinedButton({ onDismiss() }, Modifier.fillMaxWidth(1.0f)) { Text(stringResource(R.string.cancel)) }
                    }
                }
                unit
            }

            // Status card with an icon, message and close button.
            14 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // 16 dp of horizontal and 8 dp of vertical padding, full width, and at least 34 dp
                // tall.
                val modifier = modifierRoot.padding(16.dp, 8.dp).fillMaxWidth(1.0f).heightIn(min = 34.dp)
                // second is the message, whose kind selects the icon and tint and whose resource
                // gives the text; first is the close action.
                val message = second as StatusMessage
                val onClose = first as () -> Any?
                callComposable(composer) {
                    val colors = LocalAppColors.current
                    Row(modifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        // Weight 1 with fill gives the inner row all the width left after the
                        // close button, so long text wraps before it reaches the button.
                        Row(Modifier.weight(1.0f, true), Arrangement.Start, Alignment.Top) {
                            // Each branch uses its own icon and tint, error or success.
                            val icon = if (message.kind == StatusKind.Error) painterResource(R.drawable.ic_screen_content_a) else painterResource(R.drawable.ic_screen_content_b)
                            val tint = if (message.kind == StatusKind.Error) colors.error else colors.successColor()
                            Icon(icon, null, Modifier.size(20.dp), tint)
                            Text(
                                stringResource(message.textRes), Modifier.padding(start = 8.dp), color = colors.text,
                                lineHeight = 18.sp,
                            )
                        }
                        IconButton({ onClose() }, Modifier.size(24.dp)) { Icon(Icons.Filled.Close, null) }
                    }
                }
                unit
            }

            // Measures the content; while looking ahead, reports a zero size unless the predicate accepts the target state.
            15 -> run {
                // A measure policy, not a composable: arg1 is the measure scope, arg2 is the child
                // and arg3 is the constraints.
                val scope = arg1 as MeasureScope
                // The child is measured on every pass, whether or not the pass is a lookahead.
                val placeable = (arg2 as Measurable).measure(arg3 as Constraints)
                val size = (if (scope.isLookingAhead) {
                    val value = (second as Transition<*>).targetState
                    // first is the predicate; it receives the transition's target state and must
                    // return a Boolean.
                    if (!((first as (Any?) -> Any?).invoke(value) as Boolean)) {
                        IntSize.Zero
                    } else {
                        IntSize(placeable.width, placeable.height)
                    }
                } else {
                    IntSize(placeable.width, placeable.height)
                })
                // The reported size can be zero while the child is still placed at the origin with
                // its measured size. For example, a 100 by 40 child whose target the predicate
                // rejects reports 0 by 0 during lookahead and 100 by 40 in the main pass.
                scope.layout(size.width, size.height, emptyMap()) { placeable.place(0, 0) }
            }

            // Kinds 16 to 19 hand the same three arguments to the private methods below.
            16 -> animatedAction(arg1, arg2, arg3)
            17 -> indicationNode(arg1, arg2, arg3)
            18 -> otpValidation(arg1, arg2, arg3)
            19 -> itemList(arg1, arg2, arg3)

            // Drag handling: starts the drag loop once and forwards each delta.
            else -> run {
                // arg1 is the current change, arg2 is the previous change and arg3 is an offset
                // subtracted from the previous position.
                val change = arg1 as PointerInputChange
                val previous = arg2 as PointerInputChange
                val offset = arg3 as Offset
                val node = first as DragNode
                // Changes the node refuses are dropped without recording velocity or sending a
                // delta.
                if (node.canDrag(change)) {
                    if (!node.isListening) {
                        // The channel is created lazily, once, and then reused; because it is
                        // unlimited, trySend is not refused for lack of capacity.
                        if (node.channel == null) {
                            node.channel = Channel(Channel.UNLIMITED)
                        }
                        // isListening is set before the loop launches, so the next change does not
                        // start a second loop.
                        node.isListening = true
                        node.coroutineScope.launch { node.dragLoop() }
                    }
                    (second as VelocityTracker).addPointerInputChange(change)
                    // The delta is the previous position minus arg3: a previous position of (10,
                    // 5) and an offset of (4, 5) give (6, 0).
                    val delta = previous.position - offset
                    val channel = node.channel
                    // trySend does not suspend; when the channel is null, nothing is sent.
                    channel?.trySend(DragDelta(delta))
                }
                unit
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun animatedAction(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // arg2 is the Composer; first is the test tag and second is the visibility state the
        // button toggles.
        val composer = arg2 as Composer
        val modifier = modifierRoot.testTag(first as String)
        val composerImpl = composer
        composerImpl.startReplaceGroup(782101319)
        var onClick = composerImpl.rememberedValue()
        val visibleState = second as MutableState<Boolean>
        // The click lambda is created only on first composition and has no keys, so it keeps the
        // state object captured at that time.
        if (onClick === Composer.Empty) {
            onClick = { visibleState.value = !visibleState.value }
            composerImpl.updateRememberedValue(onClick)
        }
        val clickAction = onClick as () -> Unit
        composerImpl.endReplaceGroup()
        // The icon shows whether the guarded content is visible.
        callComposable(composerImpl) {
            IconButton(clickAction, modifier) {
                // The icon reads the state during composition, so each toggle recomposes the
                // button and swaps Person for Lock or back again.
                Icon(if (visibleState.value) Icons.Filled.Person else Icons.Filled.Lock, null)
            }
        }
        return unit
    }

    private fun indicationNode(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Returns a modifier instead of emitting UI, and the caller applies it.
        val composer = arg2 as Composer
        val composerImpl = composer
        composerImpl.startReplaceGroup(-353972293)
        // The element is rebuilt only when the indication or its source changes.
        val indication = first as Indication
        val source = second as InteractionSource
        val instanceChanged = composerImpl.changed(indication) or composerImpl.changed(source)
        var element = composerImpl.rememberedValue()
        if (instanceChanged || element === Composer.Empty) {
            element = modifierRoot.indication(source, indication)
            composerImpl.updateRememberedValue(element)
        }
        val indicationElement = element as Modifier
        composerImpl.endReplaceGroup()
        return indicationElement
    }

    private fun otpValidation(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // arg1 is the back stack entry of the code route; its arguments bundle carries the flags,
        // the asset and the phone number.
        val entry = arg1 as androidx.navigation.NavBackStackEntry
        val composer = arg2 as Composer
        val arguments = entry.arguments
        // Missing keys default to false for the flags and to empty strings for the asset and phone
        // number, and a null bundle gives all the defaults.
        val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
        val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
        val assetId = arguments?.getString("asset_id") ?: ""
        val phoneNumber = arguments?.getString("phone_number") ?: ""
        val composerImpl = composer
        val viewModel = callComposable(composerImpl) { hiltViewModel<OtpViewModel>() }
        composerImpl.startReplaceGroup(1177018114)
        // The request lambda is rebuilt when the proceed flag changes, but the effect that runs it
        // is keyed on unit, so a rebuilt lambda does not send a new request.
        val startChanged = composerImpl.changed(proceedToSubscription)
        var startEffect = composerImpl.rememberedValue()
        if (startChanged || startEffect === Composer.Empty) {
            startEffect = { viewModel.onEvent(RequestNewCodeEvent(phoneNumber)) }
            composerImpl.updateRememberedValue(startEffect)
        }
        val startBlock = startEffect as () -> Unit
        composerImpl.endReplaceGroup()
        // The start effect is keyed on Unit, so it runs once: the code is sent to the number.
        callComposable(composerImpl) { LaunchedEffect(unit) { startBlock() } }
        composerImpl.startReplaceGroup(1177027100)
        val subscriptionChanged = composerImpl.changed(proceedToSubscription)
        // first takes the asset, the proceed flag and the back flag, in that order.
        val createPassword = first as (Any, Any, Any) -> Any?
        val successChanged = subscriptionChanged or
            composerImpl.changed(createPassword) or
            composerImpl.changed(assetId) or
            composerImpl.changed(backToContentDetails)
        var success = composerImpl.rememberedValue()
        if (successChanged || success === Composer.Empty) {
            // Once the code is verified the password is created, with the asset and both flags of
            // the sign-in route carried on.
            success = { createPassword(assetId, proceedToSubscription, backToContentDetails); Unit }
            composerImpl.updateRememberedValue(success)
        }
        val onSuccess = success as () -> Unit
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1177036485)
        val backFlagChanged = composerImpl.changed(proceedToSubscription)
        // second serves both as the back action and as the navigation callback.
        val navigationHandler = second as () -> Any?
        val backChanged = backFlagChanged or composerImpl.changed(navigationHandler)
        var back = composerImpl.rememberedValue()
        if (backChanged || back === Composer.Empty) {
            back = { navigationHandler() }
            composerImpl.updateRememberedValue(back)
        }
        val onBack = back as () -> Any?
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1177051111)
        val handlerChanged = composerImpl.changed(navigationHandler)
        var navigate = composerImpl.rememberedValue()
        if (handlerChanged || navigate === Composer.Empty) {
            // The only route the code screen opens is the phone entry it came from, one step up.
            navigate = { _: String -> navigationHandler(); Unit }
            composerImpl.updateRememberedValue(navigate)
        }
        @Suppress("UNCHECKED_CAST")
        val onNavigate = navigate as (String) -> Unit
        composerImpl.endReplaceGroup()
        callComposable(composerImpl) {
            // The screen receives the view model, the success and back actions, the proceed flag,
            // the phone number and the navigation callback.
            OtpScreen(viewModel, onSuccess, proceedToSubscription, { onBack() }, phoneNumber, onNavigate)
        }
        callComposable(composerImpl) { TrackScreenView("OTP Validation", "login") }
        return unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun itemList(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val composer = arg2 as Composer
        // When the flags masked by 0x11 equal 16 and the composer is skipping, the body is
        // skipped; otherwise the list is rebuilt.
        if (((arg3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val composerImpl = composer
            var collectorValue = composerImpl.rememberedValue()
            if (collectorValue === Composer.Empty) {
                // One collector per composition, remembered across passes.
                collectorValue = ItemCollector()
                composerImpl.updateRememberedValue(collectorValue)
            }
            val collector = collectorValue as ItemCollector
            // The entries are cleared before first refills them, so each pass renders only what
            // this run added and does not pile onto the last run.
            collector.entries.clear()
            (first as (ItemCollector) -> Any?).invoke(collector)
            // The collector renders into the item scope held in second, using the current composer
            // and zero flags.
            collector.render(second as ItemScope, composerImpl, 0)
        }
        return unit
    }
}

/**
 * The press-tracking gesture of kind 0: a press is emitted on [source] while the pointer is down
 * (released or cancelled when it lifts), and a tap calls the newest handler with its position.
 */
class PressGestureBlock(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val pressState: MutableState<PressInteraction.Press?>,
    private val source: MutableInteractionSource,
    private val latestHandler: State<(Any?) -> Any?>,
) {
    /**
     * Runs inside pointerInput until that input is cancelled; detectTapGestures handles each press
     * and tap.
     */
    suspend fun run(pointerScope: androidx.compose.ui.input.pointer.PointerInputScope) {
        // onPress emits Press through a launched coroutine, so the gesture loop does not wait on
        // the emit, and stores the press in the shared state for the dispose path. tryAwaitRelease
        // then returns true on release and false on cancel, which selects Release or Cancel, and
        // the state is cleared afterwards. onTap reads the updated handler state, so the newest
        // handler gets the tap position.
        pointerScope.detectTapGestures(
            onPress = { position ->
                val press = PressInteraction.Press(position)
                scope.launch { source.emit(press) }
                pressState.value = press
                val released = tryAwaitRelease()
                scope.launch {
                    source.emit(if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press))
                }
                pressState.value = null
            },
            onTap = { position -> latestHandler.value.invoke(position) },
        )
    }
}

/** A span that draws its text range in [typeface]. */
class TypefaceSpanCompat(private val typeface: Typeface) : android.text.style.MetricAffectingSpan() {
    /**
     * Applied when the text is drawn; updateMeasureState sets the same typeface, so the text is
     * measured with the glyphs it is drawn with.
     */
    override fun updateDrawState(paint: android.text.TextPaint) {
        paint.typeface = typeface
    }

    /**
     * Setting the typeface at measure time keeps widths and line wrapping consistent with the
     * drawn text.
     */
    override fun updateMeasureState(paint: android.text.TextPaint) {
        paint.typeface = typeface
    }
}
