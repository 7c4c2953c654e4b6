package app.ui.composables

import actions.AppNavigator
import actions.ContentNavigator
import actions.MoreItemAction
import actions.OnboardingEventReference
import actions.OnboardingNavigator
import actions.SettingsNavigator
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.runtime.Composer
import animation.AnimatedValue
import animation.AnimatedValues
import animation.Easings
import animation.ScopeHolders
import animation.StateTransition
import animation.TweenTiming
import buttons.AppButtons
import callbacks.ActivityAction
import castdialog.CastDialogContent
import channels.Channels
import clicks.ClickHandler
import common.Helpers
import common.Screens
import composition.ComposableBlock
import composition.ComposableBlocks
import constraints.ConstraintsValue
import content.DateRowContent
import app.cache.flow.DateFormats
import flows.FlowStates
import font.FontResolver
import font.ResolvedTypeface
import font.Weight
import fonts.ParagraphHolder
import fonttracking.TypefaceTracker
import gestures.DragDelta
import gestures.DragLoop
import gestures.DragNode
import geometry.Point
import graphics.Tint
import handlers.EventHandler
import indication.IndicationElement
import indication.IndicationSource
import interaction.InteractionSourceHandle
import items.ItemCollector
import app.compose.ItemScope
import lambdas.DeferredAction
import launching.Launcher
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import app.home.tabs.ContentLambda
import layout.RowPolicies
import layout.RowScopeImpl
import material.AlphaAnimation
import material.ButtonStyles
import material.ContentHost
import material.IconButtons
import material.IconContent
import material.ScaleAnimation
import material.SemanticsLambda
import material.SlotHost
import app.ui2.Texts
import material.TransitionSlot
import material.TypographyLocals
import material.TypographyScheme
import measure.MeasurableNode
import measure.MeasureContext
import menus.MenuModel
import mobile.app.Mobile1001Activity
import more.MoreActions
import moreui.MoreScreens
import nav.BackStackEntry
import node.NodeSetters
import onboarding.OnBoardingEffects
import onboarding.OnBoardingState
import onboarding.OnBoardingViewModel
import otp.OtpBackAction
import otp.OtpRoute
import otp.OtpStartEffect
import otp.OtpSuccessAction
import otpui.OtpScreens
import overlays.Overlays
import ownership.OwnerLocals
import painting.PaintSource
import paragraph.ParagraphIntrinsicsHolder
import placement.PlaceLambda
import pointer.PointerChange
import pointer.PointerInputs
import pointer.StateLambda
import references.SettingsEventReference
import resources.StringResources
import routing.NavigationHandler
import runtime.ComposerImplementation
import runtime.Composers
import runtime.Effects
import runtime.MarkerObject
import runtime.MutableValue
import runtime.ScopeHolder
import runtime.StateValue
import screens.ScreenContent
import selections.SelectHandler
import semantics.SemanticsModifiers
import settings.SettingsDialogState
import settings.SettingsState
import app.settings.SettingsViewModel
import settingsui.SettingsEffects
import sizes.IntSizes
import spans.FontSpan
import status.CardContent
import status.SheetContent
import status.StatusKind
import status.StatusMessage
import style.TextAlignValue
import systembars.SystemBars
import testing.TestTags
import text.PlatformAppearance
import text.SpanAttributes
import text.TextAppearance
import theme.AppColors
import theme.Dimens
import theme.Palette
import theme.ThemeLocals
import tracking.ScreenTracking
import tracking.StateAction
import ui.Alignments
import ui.BaseModifier
import ui.Modifiers
import uiparts.ItemsContent
import uiparts.MagnifierAnimation
import uiparts.MagnifierDefaults
import uiparts.MagnifierOffset
import uiparts.MoreScreenState
import velocity.VelocityHelpers
import velocitytracker.VelocityTrackerState
import viewmodels.ViewModels
import visibility.KeyedAction
import widgets.AppIcon
import widgets.AppIconButton
import widgets.AppText
import widgets.DismissAction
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
     * Shared Unit returned by every body that produces no value, and used as the effect key in
     * kinds 1 and 18.
     */
    private val unit = Unit
    private val modifierRoot = BaseModifier.Instance

    /**
     * Kind 2 keeps only the item list and the host; the two slot arguments are accepted but not
     * stored.
     */
    constructor(
        fromSlot: TransitionSlot,
        toSlot: TransitionSlot,
        items: ArrayList<*>,
        host: SlotHost,
    ) : this(2, items, host)

    /**
     * The argument order is swapped on purpose: first holds the modifier factory and second the
     * offset lambda, matching how kind 1 reads them.
     */
    constructor(offset: () -> Any?, modifierFactory: (Any?) -> Any?) : this(1, modifierFactory, offset)

    /**
     * Kind 15 reads first as the predicate and second as the transition.
     */
    constructor(predicate: (Any?) -> Any?, transition: StateTransition) : this(15, predicate, transition)

    /**
     * For composable kinds, arg2 is the Composer and arg3 the changed-flags integer. Kind 8
     * instead takes a span and two Int offsets, kind 15 takes a measure scope, a measurable and
     * constraints, and the else branch takes two pointer changes and an offset.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (kind) {
            // Pointer input modifier that tracks presses on the given interaction source.
            0 -> run {
                // Each remembered slot below is read in a fixed order inside this replace group.
                // Reordering, adding or removing a rememberedValue call shifts every later slot
                // and mixes up the stored objects.
                val composer = arg2 as Composer
                val composerImpl = composer as ComposerImplementation
                composerImpl.startReplaceGroup(-102778667)
                val scopeValue = composerImpl.rememberedValue()
                val coroutineScope = (
                    if (scopeValue === Composers.Empty) {
                        ScopeHolders.remember(Effects.createScope(composerImpl), composerImpl)
                    } else {
                        scopeValue
                    }
                    ) as ScopeHolder
                val scope = coroutineScope.coroutineScope
                var stateValue = composerImpl.rememberedValue()
                if (stateValue === Composers.Empty) {
                    stateValue = Effects.mutableState(null, MarkerObject.structuralPolicy)
                    composerImpl.updateRememberedValue(stateValue)
                }
                val pressState = stateValue as MutableValue
                // The updated-state wrapper lets the running gesture block see the newest handler
                // without being rebuilt just because the lambda instance changed.
                val latestHandler = Effects.updatedState(first as (Any?) -> Any?, composerImpl)
                val interactionSource = second as InteractionSourceHandle
                val sourceChanged = composerImpl.changed(interactionSource)
                var disposer = composerImpl.rememberedValue()
                // The disposer is rebuilt when the interaction source changes, so the disposable
                // effect clears the press state held for the old source.
                if (sourceChanged || disposer === Composers.Empty) {
                    disposer = StateLambda(22, pressState, interactionSource)
                    composerImpl.updateRememberedValue(disposer)
                }
                Effects.disposableEffect(interactionSource, disposer as (Any?) -> Any?, composerImpl)
                // Non-short-circuit `or` makes sure all three change checks run every time. Each
                // check consumes a slot, so skipping one would desync the slots that follow.
                val blockChanged = composerImpl.changedInstance(scope) or
                    composerImpl.changed(interactionSource) or
                    composerImpl.changed(latestHandler)
                var block = composerImpl.rememberedValue()
                if (blockChanged || block === Composers.Empty) {
                    val source = second as InteractionSourceHandle
                    block = PressGestureBlock(scope, pressState, source, latestHandler, null)
                    composerImpl.updateRememberedValue(block)
                }
                val modifier = PointerInputs.pointerInput(
                    modifierRoot,
                    interactionSource,
                    block as Function2<Any?, Any?, Any?>,
                )
                composerImpl.end(false)
                modifier
            }

            // Animated offset handed to the modifier factory.
            1 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer as ComposerImplementation
                // The derived state is created once, so later compositions keep the first offset
                // lambda even if a new one is passed in.
                composerImpl.startReplaceGroup(759876635)
                var derived = composerImpl.rememberedValue()
                if (derived === Composers.Empty) {
                    derived = Effects.derivedState(second as () -> Any?)
                    composerImpl.updateRememberedValue(derived)
                }
                val targetState = derived as StateValue
                var animatedValue = composerImpl.rememberedValue()
                if (animatedValue === Composers.Empty) {
                    // The animation starts at the current target, so the first frame does not jump
                    // from the origin.
                    val initial = Point((targetState.value as Point).packedValue)
                    val threshold = Point(MagnifierDefaults.offsetThreshold)
                    animatedValue = AnimatedValue(initial, MagnifierDefaults.offsetSpring, threshold, 8)
                    composerImpl.updateRememberedValue(animatedValue)
                }
                val animated = animatedValue as AnimatedValue
                val animatedChanged = composerImpl.changedInstance(animated)
                var effect = composerImpl.rememberedValue()
                if (animatedChanged || effect === Composers.Empty) {
                    effect = MagnifierAnimation(targetState, animated, null)
                    composerImpl.updateRememberedValue(effect)
                }
                // The effect is keyed on the shared Unit, so it is launched once and keeps
                // following the derived target for as long as this group stays in the composition.
                Effects.launchedEffect(composerImpl, unit, effect as Function2<Any?, Any?, Any?>)
                val animationState = animated.animationState
                val stateChanged = composerImpl.changed(animationState)
                var offsetProvider = composerImpl.rememberedValue()
                // The offset provider reads the animation state lazily, so the factory's modifier
                // follows the animation without this block recomposing on every frame.
                if (stateChanged || offsetProvider === Composers.Empty) {
                    offsetProvider = MagnifierOffset(0, animationState)
                    composerImpl.updateRememberedValue(offsetProvider)
                }
                val offset = offsetProvider as () -> Any?
                val modifier = (first as (Any?) -> Any?).invoke(offset)
                composerImpl.end(false)
                modifier
            }

            // Box whose alpha and scale animate in, wrapping the given content.
            2 -> run {
                val function = arg1 as Function2<Any?, Any?, Any?>
                val composer = arg2 as Composer
                var changedFlags = (arg3 as Number).toInt()
                // If neither of the bits in mask 6 is set, the caller did not report whether the
                // content lambda changed. The check is then done here: 4 means changed and 2 means
                // unchanged.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or
                        (if ((composer as ComposerImplementation).changedInstance(function)) 4 else 2)
                }
                // The body is skipped only when the masked flags say every parameter is unchanged
                // (0x13 masked equals 18) and the composer allows skipping.
                if ((0x13 and changedFlags) == 18) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Comparison of two nulls; always true.
                val visible = null == null
                // With visible true, the tween lasts 150 and waits 75 first. The wait drops to 0
                // when the list holds exactly one non-null element, for example [null, a] gives 0
                // while [a, b] keeps 75.
                var delay = 75
                val duration: Int
                if (visible) {
                    duration = 150
                } else {
                    duration = 75
                }
                if (visible) {
                    val list = first as ArrayList<*>
                    // Null entries are not counted, so a list of only nulls keeps the 75 delay.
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
                val fadeEasing = Easings.fadeEasing
                val alphaTiming = TweenTiming(duration, delay, fadeEasing)
                val composerImpl = composer as ComposerImplementation
                // All change checks run unconditionally because each one consumes a composer slot.
                val nullChanged = composerImpl.changedInstance(null)
                val host = second as SlotHost
                val hostChanged = nullChanged or composerImpl.changedInstance(host)
                var finished = composerImpl.rememberedValue()
                if (hostChanged || finished === Composers.Empty) {
                    finished = DeferredAction(null, host)
                    composerImpl.updateRememberedValue(finished)
                }
                val onFinished = finished as () -> Any?
                var alphaValue = composerImpl.rememberedValue()
                if (alphaValue === Composers.Empty) {
                    // Alpha starts at 0 and scale at 0.8 when visible, so both animate up toward
                    // full. Both would start at 1 when not visible.
                    alphaValue = AnimatedValues.of(if (!visible) 1.0f else 0.0f)
                    composerImpl.updateRememberedValue(alphaValue)
                }
                val alpha = alphaValue as AnimatedValue
                val alphaChanged = composerImpl.changedInstance(alpha) or
                    composerImpl.changedBoolean(visible) or
                    composerImpl.changedInstance(alphaTiming) or
                    composerImpl.changed(onFinished)
                var alphaEffect = composerImpl.rememberedValue()
                if (alphaChanged || alphaEffect === Composers.Empty) {
                    alphaEffect = AlphaAnimation(alpha, visible, alphaTiming, onFinished, null)
                    composerImpl.updateRememberedValue(alphaEffect)
                }
                // Both animations are keyed on visible, so a change in visibility relaunches them
                // with the freshly remembered effect blocks.
                Effects.launchedEffect(composerImpl, visible, alphaEffect as Function2<Any?, Any?, Any?>)
                val alphaState = alpha.animationState
                val scaleEasing = Easings.scaleEasing
                val scaleTiming = TweenTiming(duration, delay, scaleEasing)
                var scaleValue = composerImpl.rememberedValue()
                if (scaleValue === Composers.Empty) {
                    scaleValue = AnimatedValues.of(if (!visible) 1.0f else 0.8f)
                    composerImpl.updateRememberedValue(scaleValue)
                }
                val scale = scaleValue as AnimatedValue
                val scaleChanged = composerImpl.changedInstance(scale) or
                    composerImpl.changedBoolean(visible) or
                    composerImpl.changedInstance(scaleTiming)
                var scaleEffect = composerImpl.rememberedValue()
                if (scaleChanged || scaleEffect === Composers.Empty) {
                    scaleEffect = ScaleAnimation(scale, visible, scaleTiming, null)
                    composerImpl.updateRememberedValue(scaleEffect)
                }
                Effects.launchedEffect(composerImpl, visible, scaleEffect as Function2<Any?, Any?, Any?>)
                val scaleState = scale.animationState
                // Scale is applied equally on both axes, and the current alpha is read from the
                // same animation state.
                val layered = androidx.compose.ui.graphics.a_2.b(
                    BaseModifier.Instance,
                    (scaleState.valueState.value as Number).toFloat(),
                    (scaleState.valueState.value as Number).toFloat(),
                    (alphaState.valueState.value as Number).toFloat(),
                    0.0f,
                    0.0f,
                    null,
                    false,
                    131064,
                )
                val semanticsChanged = composerImpl.changedInstance(null)
                var semanticsBlock = composerImpl.rememberedValue()
                if (semanticsChanged || semanticsBlock === Composers.Empty) {
                    semanticsBlock = SemanticsLambda(null, 10)
                    composerImpl.updateRememberedValue(semanticsBlock)
                }
                val withSemantics = SemanticsModifiers.semantics(layered, false, semanticsBlock as (Any?) -> Any?)
                val measurePolicy = BoxPolicies.boxPolicy(Alignments.BoxAlignment, false)
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocals()
                val materialized = Modifiers.materialize(composerImpl, withSemantics)
                val constructor = NodeSetters.Constructor
                // A node is created only while inserting. Otherwise the existing node is reused,
                // and only the setters below update it.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(composerImpl, measurePolicy, NodeSetters.SetMeasurePolicy)
                Effects.updateNode(composerImpl, locals, NodeSetters.SetLocals)
                val setKeyHash = NodeSetters.SetKeyHash
                // The key hash is written only on insert or when the stored one differs, which
                // avoids a redundant node update on each recomposition.
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    io.sentry.a_2.p(keyHash, composerImpl, keyHash, setKeyHash)
                }
                Effects.updateNode(composerImpl, materialized, NodeSetters.SetModifier)
                // Only the bits in 0xe are forwarded, so the content lambda receives just its own
                // parameter's change state.
                function.invoke(composerImpl, changedFlags and 0xe)
                // The `true` ends the node group opened by startReusableNode.
                composerImpl.end(true)
                unit
            }

            3 -> run {
                val composer = arg2 as Composer
                // This is the same skip rule with mask 0x11: bit 16 means unchanged.
                if (((arg3 as Number).toInt() and 0x11) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                ContentHost.show(first as ComposableBlock, second as Function2<Any?, Any?, Any?>, composer, 0)
                unit
            }

            4 -> run {
                val composer = arg2 as Composer
                val visibleState = second as MutableValue
                val activity = first as Mobile1001Activity
                // The overlay's action captures the activity and the visible state, so it can
                // close the overlay through that state.
                Overlays.show(0, 0, 0, ActivityAction(12, activity, visibleState), composer, 0)
                unit
            }

            // Settings screen bound to its view model.
            5 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer as ComposerImplementation
                // The two nested replaceable groups must each be ended before the view model is
                // used; a missing end unbalances the composer.
                composerImpl.startReplaceableGroup(-550968255)
                // A missing store owner fails the composition at once rather than producing a view
                // model with no owner.
                val owner = OwnerLocals.current(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = Helpers.viewModelFactory(owner, composerImpl)
                composerImpl.startReplaceableGroup(564614654)
                val viewModel = ViewModels.obtain(SettingsViewModel::class.java, owner, factory, composerImpl)
                composerImpl.end(false)
                composerImpl.end(false)
                val settingsViewModel = viewModel as SettingsViewModel
                val uiState = FlowStates.collectState(settingsViewModel.uiState(), composerImpl)
                val dialogState = FlowStates.collectState(settingsViewModel.dialogState, composerImpl)
                // A new reference object is built on every composition. The remembered event
                // action is rebuilt only when `changed` reports this reference as different from
                // the stored one.
                val processEvent = SettingsEventReference(
                    1,
                    settingsViewModel,
                    SettingsViewModel::class.java,
                    "processEvent",
                    "processEvent(Lapp1001/common/feature/more_screen/SettingsEvent;)V",
                    0,
                    11,
                )
                val navigator = second as AppNavigator
                val effects = SettingsEffects(settingsViewModel, navigator, null)
                // The effect collector is keyed on the view model's effects, so it restarts only
                // when that object changes.
                Effects.launchedEffect(composerImpl, settingsViewModel.effects, effects)
                val value = uiState.value as SettingsState
                val value1 = dialogState.value as SettingsDialogState
                composerImpl.startReplaceGroup(1506512921)
                val eventChanged = composerImpl.changed(processEvent)
                var onEvent = composerImpl.rememberedValue()
                if (eventChanged || onEvent === Composers.Empty) {
                    onEvent = DeferredAction(processEvent, 15)
                    composerImpl.updateRememberedValue(onEvent)
                }
                val eventAction = onEvent as () -> Any?
                composerImpl.end(false)
                // The settings navigator is first and the app navigator second; the effects
                // collector uses the second one.
                ScreenContent.settingsScreen(value, value1, first as SettingsNavigator, eventAction, composerImpl, 8)
                unit
            }

            6 -> run {
                val composer = arg2 as Composer
                if (((arg3 as Number).toInt() and 0x51) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // The icon button is sized 24 and given the date-row leading icon. first must be
                // the click lambda and second a LocalDate.
                val modifier = androidx.compose.foundation.layout.c_2.l(modifierRoot, 24f)
                val icon = DateRowContent.leadingIcon
                IconButtons.iconButton(first as () -> Any?, modifier, false, null, icon, composer, 24624, 12)
                val formatter = DateFormats.display
                // The date is formatted with the shared display formatter on every composition.
                val formatted = (second as LocalDate).format(formatter)
                Texts.text(
                    formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131070,
                )
                unit
            }

            7 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val navigator = second as ContentNavigator
                val menu = first as MenuModel
                FlowStates.surface(
                    null,
                    null,
                    0L,
                    0L,
                    null,
                    0.0f,
                    ComposableBlocks.remember(952862291, composer, ContentLambda(19, menu, navigator)),
                    composer,
                    1572864,
                    63,
                )
                unit
            }

            // Applies the resolved typeface of a span style to the text range.
            8 -> run {
                val span = arg1 as SpanAttributes
                val start = (arg2 as Number).toInt()
                val end = (arg3 as Number).toInt()
                val family = span.fontFamily
                // A missing weight falls back to the default weight, a missing style to 0 and a
                // missing synthesis to 1 before resolving.
                val weight = span.fontWeight ?: Weight.Default
                val style = span.fontStyle
                val styleValue = style?.value ?: 0
                val synthesis = span.fontSynthesis
                val synthesisValue = synthesis?.value ?: 1
                val intrinsics = (second as ParagraphHolder).intrinsics as ParagraphIntrinsicsHolder
                val result = (intrinsics.fontResolver as FontResolver).resolve(family, weight, styleValue, synthesisValue)
                // A result that is not already resolved is wrapped in a tracker that chains the
                // previous tracker. The holder then keeps the newest tracker, so each unresolved
                // span adds one link.
                val typeface = if (result !is ResolvedTypeface) {
                    TypefaceTracker(result, intrinsics.typefaceTracker).also { intrinsics.typefaceTracker = it }
                        .typeface as Typeface
                } else {
                    result.value as Typeface
                }
                (first as Spannable).setSpan(
                    FontSpan(
                        typeface,
                        1,
                    ),
                    start,
                    end,
                    33,
                )
                unit
            }

            9 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer as ComposerImplementation
                composerImpl.startReplaceGroup(-1796722757)
                val actions = second as MoreActions
                val actionsChanged = composerImpl.changed(actions)
                var onItem = composerImpl.rememberedValue()
                if (actionsChanged || onItem === Composers.Empty) {
                    // The remembered item callback is rebuilt only when the actions object
                    // changes.
                    onItem = MoreItemAction(actions, 1)
                    composerImpl.updateRememberedValue(onItem)
                }
                val itemAction = onItem as (Any?) -> Any?
                composerImpl.end(false)
                MoreScreens.moreScreen(first as MoreScreenState, itemAction, composerImpl, 0)
                // Screen tracking runs on every composition of this body, after the screen
                // content.
                ScreenTracking.trackScreen("More", "more", composerImpl, 54)
                unit
            }

            // Onboarding screen bound to its view model.
            10 -> run {
                val composer = arg2 as Composer
                val composerImpl = composer as ComposerImplementation
                // The store owner is looked up the same way as in kind 5; a missing owner throws.
                composerImpl.startReplaceableGroup(-550968255)
                val owner = OwnerLocals.current(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = Helpers.viewModelFactory(owner, composerImpl)
                composerImpl.startReplaceableGroup(564614654)
                val viewModel = ViewModels.obtain(OnBoardingViewModel::class.java, owner, factory, composerImpl)
                composerImpl.end(false)
                composerImpl.end(false)
                val onBoardingViewModel = viewModel as OnBoardingViewModel
                val uiState = FlowStates.collectState(onBoardingViewModel.uiState(), composerImpl)
                val processEvent = OnboardingEventReference(
                    1,
                    onBoardingViewModel,
                    OnBoardingViewModel::class.java,
                    "processEvent",
                    "processEvent(Lmobile/app/ui/onBoarding/OnBoardingEvent;)V",
                    0,
                    5,
                )
                val onboardingNavigator = first as OnboardingNavigator
                val navigator = second as AppNavigator
                val effects = onBoardingViewModel.effects
                // The effects collector is keyed on the effects object and gets both navigators,
                // the onboarding one first.
                Effects.launchedEffect(
                    composerImpl, effects, OnBoardingEffects(effects, onboardingNavigator, navigator, null),
                )
                val barColor = Tint.Background
                // The same tint is passed twice, for the two bar colour arguments.
                SystemBars.apply(null, barColor, barColor, false, false, 0.0f, false, composerImpl, 432, 121)
                val value = uiState.value as OnBoardingState
                // Each handler has its own replace group and remembered slot, and each is rebuilt
                // only when the event reference compares as changed.
                composerImpl.startReplaceGroup(14428148)
                val eventChanged = composerImpl.changed(processEvent)
                var onEvent = composerImpl.rememberedValue()
                if (eventChanged || onEvent === Composers.Empty) {
                    onEvent = EventHandler(processEvent, 19)
                    composerImpl.updateRememberedValue(onEvent)
                }
                val eventHandler = onEvent as Function2<Any?, Any?, Any?>
                composerImpl.end(false)
                composerImpl.startReplaceGroup(14425005)
                val clickChanged = composerImpl.changed(processEvent)
                var onClick = composerImpl.rememberedValue()
                if (clickChanged || onClick === Composers.Empty) {
                    onClick = ClickHandler(processEvent, 6)
                    composerImpl.updateRememberedValue(onClick)
                }
                val clickAction = onClick as () -> Any?
                composerImpl.end(false)
                composerImpl.startReplaceGroup(14438107)
                val selectChanged = composerImpl.changed(processEvent)
                var onSelect = composerImpl.rememberedValue()
                if (selectChanged || onSelect === Composers.Empty) {
                    onSelect = SelectHandler(processEvent, 21)
                    composerImpl.updateRememberedValue(onSelect)
                }
                val selectAction = onSelect as (Any?) -> Any?
                composerImpl.end(false)
                Screens.onBoarding(value, eventHandler, clickAction, selectAction, composerImpl, 8)
                unit
            }

            // Card body of the casting limitation dialog.
            11 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val modifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f),
                    16f,
                )
                val horizontal = Alignments.ColumnCenter
                // The column centres its children horizontally with 24 between them. The inner row
                // spreads the title and close button to the two ends.
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.spaced(24f), horizontal, composer, 54)
                val composerImpl = composer as ComposerImplementation
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocals()
                val materialized = Modifiers.materialize(composer, modifier)
                val constructor = NodeSetters.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                Effects.updateNode(composer, columnPolicy, setMeasurePolicy)
                val setLocals = NodeSetters.SetLocals
                Effects.updateNode(composer, locals, setLocals)
                val setKeyHash = NodeSetters.SetKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    io.sentry.a_2.p(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.SetModifier
                Effects.updateNode(composer, materialized, setModifier)
                val rowModifier = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.SpaceBetween, Alignments.RowCenter, composer, 54)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentLocals()
                val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(composer, rowPolicy, setMeasurePolicy)
                Effects.updateNode(composer, rowLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    io.sentry.a_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                Effects.updateNode(composer, rowMaterialized, setModifier)
                // The inner row holds only the title and the close button, so it is closed right
                // after them and before the message.
                val title = StringResources.get(2131951798, composer, 0)
                val titleSize = Helpers.sp(20)
                val titleWeight = Weight.Title
                val titleModifier = androidx.compose.foundation.layout.a_2.m(modifierRoot, 0.0f, 0.0f, 8f, 0.0f, 11)
                val localsComposer = composer as ComposerImplementation
                localsComposer.startReplaceGroup(-1647318738)
                val colorsLocal = ThemeLocals.colors
                val colors = localsComposer.consume(colorsLocal) as AppColors
                localsComposer.end(false)
                AppText.text(
                    title, titleModifier, colors.primaryText(), titleSize, null, titleWeight, null, 0L,
                    null, TextAlignValue(5), 0L, 0, false, 0, 0, null, null,
                    composer, 199728, 0, 130512,
                )
                val closeIcon = CastDialogContent.closeIcon
                // The close icon and the confirm button share the same dismiss lambda, so both
                // close the dialog.
                val onDismiss = second as () -> Any?
                AppIconButton.iconButton(onDismiss, null, false, null, null, closeIcon, composer, 196608, 30)
                composerImpl.end(true)
                val messageModifier = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                // first must be a String; it fills the single placeholder of the message text.
                val message = StringResources.format(2131951796, arrayOf<Any>(first as String), composer)
                val messageSize = Helpers.sp(16)
                val messageWeight = Weight.Body
                localsComposer.startReplaceGroup(-1647318738)
                val messageColors = localsComposer.consume(colorsLocal) as AppColors
                localsComposer.end(false)
                AppText.text(
                    message, messageModifier, messageColors.primaryText(), messageSize, null, messageWeight, null, 0L,
                    null, TextAlignValue(5), 0L, 0, false, 0, 0, null, null,
                    composer, 199728, 0, 130512,
                )
                val buttonModifier = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                AppButtons.primaryButton(
                    StringResources.get(2131952582, composer, 0),
                    onDismiss,
                    buttonModifier,
                    null,
                    false,
                    false,
                    false,
                    null,
                    null,
                    0L,
                    "casting_limitation_dialog_understood_button",
                    composer,
                    384,
                    6,
                    1016,
                )
                // This ends the outer column opened before the title row.
                composerImpl.end(true)
                unit
            }

            12 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val padded = androidx.compose.foundation.layout.a_2.j(modifierRoot, 14f, 8f)
                // A null tag adds no test tag, and the padding is kept either way.
                val tag = first as String?
                val tagged = padded.then(
                    if (tag != null) {
                        TestTags.testTag(
                            modifierRoot,
                            tag,
                        )
                    } else {
                        modifierRoot
                    },
                )
                val typographyLocal = TypographyLocals.Local
                val style = ((composer as ComposerImplementation).consume(typographyLocal) as TypographyScheme).tabStyle
                Texts.text(
                    second as String, tagged, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, style, composer, 0, 0, 65532,
                )
                unit
            }

            // Bottom sheet body with a title row, message and two buttons.
            13 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val spacing = 16f
                val arrangement = Arrangements.spaced(spacing)
                // The column gets side padding of 16 and bottom padding of 16, with 16 between its
                // children.
                val modifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.a_2.k(modifierRoot, spacing, 0.0f, 2),
                    0.0f,
                    0.0f,
                    0.0f,
                    spacing,
                    7,
                )
                val columnPolicy = ColumnPolicies.columnPolicy(arrangement, Alignments.ColumnStart, composer, 6)
                val composerImpl = composer as ComposerImplementation
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocals()
                val materialized = Modifiers.materialize(composer, modifier)
                val constructor = NodeSetters.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                Effects.updateNode(composer, columnPolicy, setMeasurePolicy)
                val setLocals = NodeSetters.SetLocals
                Effects.updateNode(composer, locals, setLocals)
                val setKeyHash = NodeSetters.SetKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    io.sentry.a_2.p(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.SetModifier
                Effects.updateNode(composer, materialized, setModifier)
                val rowModifier = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                val rowAlignment = Alignments.RowCenter
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.SpaceBetween, rowAlignment, composer, 54)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentLocals()
                val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(composer, rowPolicy, setMeasurePolicy)
                Effects.updateNode(composer, rowLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    io.sentry.a_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                Effects.updateNode(composer, rowMaterialized, setModifier)
                // The title and the confirm button use the same string resource.
                val title = StringResources.get(2131952501, composer, 0)
                val titleSize = Helpers.sp(18)
                val textColor = Palette.sheetText
                AppText.text(
                    title, null, textColor, titleSize, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                )
                val closeIcon = SheetContent.closeIcon
                val onDismiss = second as DismissAction
                // Both the close icon and the cancel button call the same dismiss action, while
                // only the confirm button calls first.
                AppIconButton.iconButton(onDismiss, null, false, null, null, closeIcon, composer, 196608, 30)
                composerImpl.end(true)
                AppText.text(
                    StringResources.get(2131952502, composer, 0), null, textColor, Helpers.sp(16), null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                )
                val confirmModifier = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                val confirmText = StringResources.get(2131952501, composer, 0)
                val accent = Palette.accent
                ButtonStyles.DefaultPadding
                val buttonColors = ButtonStyles.colors(Tint.Container, accent, accent, composer, 0)
                AppButtons.coloredButton(
                    confirmText,
                    first as () -> Any?,
                    "",
                    confirmModifier,
                    false,
                    false,
                    false,
                    0L,
                    accent,
                    buttonColors,
                    composer,
                    3456,
                    240,
                )
                val cancelModifier = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                AppButtons.outlinedButton(
                    StringResources.get(2131951722, composer, 0), onDismiss, "",
                    cancelModifier, false, false, false, composer, 3456,
                    112,
                )
                // This ends the column; the title row was already closed after the close button.
                composerImpl.end(true)
                unit
            }

            // Status card with an icon, message and close button.
            14 -> run {
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImplementation
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // The outer row fills the width after padding and has a minimum height of 34. The
                // inner weighted row takes the remaining space beside the close button.
                val modifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.a_2.j(modifierRoot, Dimens.horizontal, Dimens.vertical),
                        1.0f,
                    ),
                    34f,
                    0.0f,
                    2,
                )
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.SpaceBetween, Alignments.RowCenter, composer, 54)
                val composerImpl = composer as ComposerImplementation
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocals()
                val materialized = Modifiers.materialize(composer, modifier)
                val constructor = NodeSetters.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                Effects.updateNode(composer, rowPolicy, setMeasurePolicy)
                val setLocals = NodeSetters.SetLocals
                Effects.updateNode(composer, locals, setLocals)
                val setKeyHash = NodeSetters.SetKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    io.sentry.a_2.p(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.SetModifier
                Effects.updateNode(composer, materialized, setModifier)
                // Weight 1 with fill true makes the icon and text row take all width left after
                // the close button.
                val weighted = RowScopeImpl.instance.weight(modifierRoot, 1.0f, true)
                val innerPolicy = RowPolicies.rowPolicy(Arrangements.Start, Alignments.RowTop, composer, 0)
                val innerKeyHash = composerImpl.compoundKeyHash
                val innerLocals = composerImpl.currentLocals()
                val innerMaterialized = Modifiers.materialize(composer, weighted)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Effects.updateNode(composer, innerPolicy, setMeasurePolicy)
                Effects.updateNode(composer, innerLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != innerKeyHash) {
                    io.sentry.a_2.p(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                }
                Effects.updateNode(composer, innerMaterialized, setModifier)
                val message = second as StatusMessage
                val iconAndTint: Pair<Any?, Any?>
                // Each branch uses its own replace-group key, so switching between error and
                // success swaps the group cleanly instead of reusing the other branch's slots.
                if (message.kind == StatusKind.Error) {
                    composerImpl.startReplaceGroup(1793434197)
                    val icon = ScreenContent.painter(2131230980, composer, 0)
                    val localsComposer = composer as ComposerImplementation
                    localsComposer.startReplaceGroup(-1647318738)
                    val colors = localsComposer.consume(ThemeLocals.colors) as AppColors
                    localsComposer.end(false)
                    val tint = colors.errorColor()
                    iconAndTint = Pair(icon, Tint(tint))
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(1793561948)
                    val icon = ScreenContent.painter(2131231534, composer, 0)
                    val localsComposer = composer as ComposerImplementation
                    localsComposer.startReplaceGroup(-1647318738)
                    val colors = localsComposer.consume(ThemeLocals.colors) as AppColors
                    localsComposer.end(false)
                    val tint = colors.successColor()
                    iconAndTint = Pair(icon, Tint(tint))
                    composerImpl.end(false)
                }
                val icon = iconAndTint.first as PaintSource
                val tint = (iconAndTint.second as Tint).value
                AppIcon.icon(icon, null, androidx.compose.foundation.layout.c_2.l(modifierRoot, 20f), tint, composer, 440, 0)
                // The message text is taken from the status message's resource id, so the message
                // must carry a valid string id.
                val text = StringResources.get(message.textRes, composer, 0)
                val textSize = Helpers.sp(18)
                val style = TextAppearance(0L, 0L, null, 0L, null, 0, 0, 0L, PlatformAppearance(), 16252927)
                val localsComposer = composer as ComposerImplementation
                localsComposer.startReplaceGroup(-1647318738)
                val colors = localsComposer.consume(ThemeLocals.colors) as AppColors
                localsComposer.end(false)
                val textColor = colors.statusText()
                AppText.text(
                    text, androidx.compose.foundation.layout.a_2.m(
                        modifierRoot, 8f, 0.0f, 0.0f, 0.0f, 14,
                    ), textColor, 0L, null, null, null, 0L, null, null, textSize, 0,
                    false, 0, 0, null, style, composer, 48, 6, 64504,
                )
                composerImpl.end(true)
                val closeModifier = androidx.compose.foundation.layout.c_2.l(modifierRoot, 24f)
                val closeIcon = CardContent.closeIcon
                AppIconButton.iconButton(
                    first as () -> Any?, closeModifier, false, null, null, closeIcon,
                    composer, 196656, 28,
                )
                // The first end closed the inner row after the text; this one closes the outer
                // row.
                composerImpl.end(true)
                unit
            }

            // Measures the content; while looking ahead, reports a zero size unless the predicate accepts the target state.
            15 -> run {
                val scope = arg1 as MeasureContext
                val placeable = (arg2 as MeasurableNode).measure((arg3 as ConstraintsValue).packed)
                // Outside lookahead the real size is always reported. During lookahead the size is
                // zero unless the predicate accepts the transition's target state.
                val size = (if (scope.isLookingAhead()) {
                    val value = (second as StateTransition).targetState.value
                    if (!((first as (Any?) -> Any?).invoke(value) as Boolean)) {
                        0L
                    } else {
                        IntSizes.pack(placeable.width, placeable.height)
                    }
                } else {
                    IntSizes.pack(placeable.width, placeable.height)
                })
                // The size is packed with width in the high 32 bits and height in the low 32 bits.
                // For example, width 100 and height 40 give (100 shl 32) or 40, and 0L unpacks to
                // 0 by 0.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                // The content is placed even when a zero size is reported, so it can draw outside
                // the reported bounds.
                val placement = PlaceLambda(placeable, 16)
                scope.layout(width, height, emptyMap(), placement)
            }

            16 -> animatedAction(arg1, arg2, arg3)
            17 -> indicationNode(arg1, arg2, arg3)
            18 -> otpValidation(arg1, arg2, arg3)
            19 -> itemList(arg1, arg2, arg3)

            // Drag handling: starts the drag loop once and forwards each delta.
            else -> run {
                val change = arg1 as PointerChange
                val previous = arg2 as PointerChange
                val offset = (arg3 as Point).packedValue
                val node = first as DragNode
                // Changes rejected by canDrag are neither tracked for velocity nor sent as deltas.
                if ((node.canDrag as (Any?) -> Any?).invoke(change) as Boolean) {
                    // isListening is set before launching, so later changes in the same drag do
                    // not start a second loop.
                    if (!node.isListening) {
                        if (node.channel == null) {
                            // The channel is created only once and is reused across drags. It is
                            // given a capacity of Int.MAX_VALUE, so queued deltas are kept until
                            // the loop reads them.
                            node.channel = Channels.create(Int.MAX_VALUE, 6, null)
                        }
                        node.isListening = true
                        Launcher.launch(node.coroutineScope, null, null, DragLoop(node, null), 3)
                    }
                    VelocityHelpers.addChange(second as VelocityTrackerState, change)
                    // The delta is the previous position minus the given offset.
                    val delta = Point.minus(previous.position, offset)
                    val channel = node.channel
                    // If the channel is null at this point, the delta is dropped.
                    channel?.deliver(DragDelta(delta))
                }
                unit
            }
        }
    }

    private fun animatedAction(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val composer = arg2 as Composer
        // The icon button's test tag is taken from first, which must be a non-null String.
        val modifier = TestTags.testTag(BaseModifier.Instance, first as String)
        val composerImpl = composer as ComposerImplementation
        composerImpl.startReplaceGroup(782101319)
        var onClick = composerImpl.rememberedValue()
        val visibleState = second as MutableValue
        // The click action is created once and never rebuilt, so it keeps the first visible state
        // it was given.
        if (onClick === Composers.Empty) {
            onClick = StateAction(visibleState, 2)
            composerImpl.updateRememberedValue(onClick)
        }
        val clickAction = onClick as () -> Any?
        composerImpl.end(false)
        IconButtons.iconButton(
            clickAction,
            modifier,
            false,
            null,
            ComposableBlocks.remember(1130820066, composerImpl, IconContent(visibleState, 10)),
            composerImpl,
            24582,
            12,
        )
        return unit
    }

    private fun indicationNode(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val composer = arg2 as Composer
        val composerImpl = composer as ComposerImplementation
        composerImpl.startReplaceGroup(-353972293)
        // The indication instance is remembered by the source itself. The element is rebuilt only
        // when that instance changes.
        val instance = (first as IndicationSource).rememberInstance(second as InteractionSourceHandle, composerImpl)
        val instanceChanged = composerImpl.changed(instance)
        var element = composerImpl.rememberedValue()
        if (instanceChanged || element === Composers.Empty) {
            element = IndicationElement(instance)
            composerImpl.updateRememberedValue(element)
        }
        val indicationElement = element as IndicationElement
        composerImpl.end(false)
        return indicationElement
    }

    private fun otpValidation(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val entry = arg1 as BackStackEntry
        val composer = arg2 as Composer
        OtpRoute.ROUTE
        val arguments = entry.arguments
        // Missing arguments fall back to false for the flags and to empty strings for the asset id
        // and phone number.
        val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
        val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
        val assetId = arguments?.getString("asset_id") ?: ""
        val phoneNumber = arguments?.getString("phone_number") ?: ""
        val composerImpl = composer as ComposerImplementation
        composerImpl.startReplaceGroup(1177018114)
        val startChanged = composerImpl.changedBoolean(proceedToSubscription)
        var startEffect = composerImpl.rememberedValue()
        if (startChanged || startEffect === Composers.Empty) {
            startEffect = OtpStartEffect(proceedToSubscription, null)
            composerImpl.updateRememberedValue(startEffect)
        }
        val startBlock = startEffect as Function2<Any?, Any?, Any?>
        composerImpl.end(false)
        // The start effect is keyed on Unit, so it runs once. A later change to
        // proceedToSubscription rebuilds the remembered block, but that does not relaunch it.
        Effects.launchedEffect(composerImpl, unit, startBlock)
        composerImpl.startReplaceGroup(1177027100)
        val subscriptionChanged = composerImpl.changedBoolean(proceedToSubscription)
        val contentNavigator = first as ContentNavigator
        // All four checks run unconditionally with `or`, keeping the slot order stable.
        val successChanged = subscriptionChanged or
            composerImpl.changed(contentNavigator) or
            composerImpl.changed(assetId) or
            composerImpl.changedBoolean(backToContentDetails)
        var success = composerImpl.rememberedValue()
        if (successChanged || success === Composers.Empty) {
            success = OtpSuccessAction(proceedToSubscription, contentNavigator, assetId, backToContentDetails)
            composerImpl.updateRememberedValue(success)
        }
        val onSuccess = success as () -> Any?
        composerImpl.end(false)
        composerImpl.startReplaceGroup(1177036485)
        val backFlagChanged = composerImpl.changedBoolean(proceedToSubscription)
        val navigationHandler = second as NavigationHandler
        val backChanged = backFlagChanged or composerImpl.changed(navigationHandler)
        var back = composerImpl.rememberedValue()
        if (backChanged || back === Composers.Empty) {
            back = OtpBackAction(proceedToSubscription, navigationHandler, 1)
            composerImpl.updateRememberedValue(back)
        }
        val onBack = back as () -> Any?
        composerImpl.end(false)
        composerImpl.startReplaceGroup(1177051111)
        val handlerChanged = composerImpl.changed(navigationHandler)
        var navigate = composerImpl.rememberedValue()
        if (handlerChanged || navigate === Composers.Empty) {
            navigate = KeyedAction(navigationHandler, 7)
            composerImpl.updateRememberedValue(navigate)
        }
        val onNavigate = navigate as (Any?) -> Any?
        composerImpl.end(false)
        OtpScreens.otpScreen(onSuccess, proceedToSubscription, onBack, phoneNumber, onNavigate, null, composerImpl, 0)
        // Screen tracking runs on every composition of this route, after the screen content.
        ScreenTracking.trackScreen("OTP Validation", "login", composerImpl, 54)
        return unit
    }

    private fun itemList(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val composer = arg2 as Composer
        // The body is skipped only when the flags report no change and the composer allows
        // skipping.
        if (((arg3 as Number).toInt() and 0x11) == 16 && (composer as ComposerImplementation).isSkipping()) {
            (composer as ComposerImplementation).skipToGroupEnd()
        } else {
            val composerImpl = composer as ComposerImplementation
            // The collector is kept across recompositions.
            var collectorValue = composerImpl.rememberedValue()
            if (collectorValue === Composers.Empty) {
                collectorValue = ItemCollector()
                composerImpl.updateRememberedValue(collectorValue)
            }
            val collector = collectorValue as ItemCollector
            // Entries are cleared before the content repopulates them, so each composition renders
            // only the current items instead of an ever-growing list.
            collector.entries.clear()
            (first as ItemsContent).invoke(collector)
            collector.render(second as ItemScope, composerImpl, 0)
        }
        return unit
    }
}
