/*
 * Builds three-argument lambdas that hand screens, modifiers, measure policies and event handlers
 * to Compose, choosing the body by the integer `kind` given at construction. Most bodies take a
 * receiver, the current `Composer` and a changed-flags integer, and cache helper objects in the
 * composer's slot table. Each cache is rebuilt only when an input reported by `composer.changed`
 * or `changedInstance` differs, or when the slot still holds `Composer.Companion.Empty`. Kind 3
 * builds a `ScreenLambda` of kind 2 around a shared `MinSizeCache` and uses it as a layout measure
 * policy. Inside a replace group, the order of `rememberedValue` reads must stay fixed, because
 * each read returns the next slot.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose

import app.R
import app.ui.SimpleActionLambda
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.routes.AutoLoginDestination
import app.auth.routes.CreatePasswordDestination
import app.auth.routes.ResetPasswordDestination
import app.auth.routes.ResetPasswordSuccessDestination
import app.ui.compose.callComposable
import app1001.common.domain.model.Season
import app.ui4.BackButton
import channels.ChannelEvent
import channelsource.Channel2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import annotations2.TypefaceCompatBase
import app.download.ui.TitleRow
import app.download.ui.downloadsScreen
import app.cast.EventMapper
import events.PlayerEventAction
import holders.ScreenLambdaHolder
import kotlin.jvm.internal.Lambda
import login.AssetLoginAction
import app.resetpassword.ResetPasswordScreen
import app.resetpassword.ResetPasswordSuccessScreen
import login.AssetNavigationAction
import login.AssetRouteAction
import login.MagicLoginEffect
import magiclogin.MagicLoginState
import magiclogin.MagicLoginViewModel
import magicloginui.MagicLoginScreen
import mapper.PlaylistMapperCallback
import app.home.NavigatorPopAction
import app.home.PremiumAction
import playback.PlayerEventHandler
import player.PlayerSkipButton
import playerevents.PlayerEvents
import premium.PackageDetailsDestination
import premium.PremiumActionBlock
import references.MagicLoginReference
import app.localization.ResourceStrings
import app.home.RouteNavigationFunction
import app.navigation.AppNavigator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import selection.AppRepository
import selection.EmptyAlignmentMap
import selection.OffsetCallback
import splash.SplashRoute
import app.subscription.SubscriptionPackageDetailsViewModel
import app.subscription.SubscriptionPackageDetailsViewState
import subscription.SubscriptionScreen
import androidx.compose.ui.platform.testTag
import textfield.DefaultTextSize
import textfield.DispatchLambda
import textfield.DragSelectionState
import textfield.MinSizeCache
import app.theme.LocalAppColors
import androidx.compose.ui.unit.sp
import viewmodelstore.AppViewModel

/** Three-argument lambdas for several screens and modifiers, selected by [kind]. */
class ScreenLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Lets a caller pass a `Function0` directly. It only widens the argument to `Any?` and
     * delegates to the primary constructor, so `kind` alone picks the behaviour.
     */
    constructor(captured: Function0<*>, kind: Int) : this(captured as Any?, kind)

    /**
     * Dispatches on `kind` and casts `p1`..`p3` to the types that branch expects. A caller that
     * passes the wrong `kind` for its arguments gets a `ClassCastException` from these casts, not
     * a null result. The return value is whatever the branch yields: a remembered object, a
     * `MeasureResult`, a modifier, a holder or `Unit`.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Fallback asset id for kinds 19 to 21. Each of those branches replaces it with the
        // `asset_id` argument when the back stack entry carries one.
        var s = ""
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // Returns a `ClickEventAction` wrapping the captured one-argument callback. It is kept
            // across recompositions and rebuilt only when the callback compares as changed, so
            // callers get a stable object while the callback stays equal.
            0 -> {
                val modifier = p1 as Modifier; val composer = p2 as Composer; val changed = p3 as Int
                composer.startReplaceGroup(-1608161351)
                val cb = captured as (Any?) -> Unit

                val key = composer.changed(cb)
                var remembered = composer.rememberedValue()
                // `Composer.Companion.Empty` marks a slot that has never been written, so this
                // check also covers the first composition.
                if (key || remembered == Composer.Companion.Empty) {
                    remembered = ClickEventAction(cb)
                    composer.updateRememberedValue(remembered)
                }

                composer.endReplaceGroup()
                remembered as ClickEventAction
            }

            // Same remember pattern as kind 0, but wraps a `TouchMoveTracker` in a
            // `TouchMoveList`. The object is recreated whenever the tracker compares as changed.
            1 -> {
                val modifier = p1 as Modifier; val composer = p2 as Composer; p3 as Int
                composer.startReplaceGroup(-1415685722)
                val onCancel = captured as TouchMoveTracker

                val key = composer.changed(onCancel)
                var remembered = composer.rememberedValue()
                if (key || remembered == Composer.Companion.Empty) {
                    remembered = TouchMoveList(onCancel)
                    composer.updateRememberedValue(remembered)
                }

                composer.endReplaceGroup()
                remembered as TouchMoveList
            }

            // Measure policy installed by kind 3. It raises the incoming minimum constraints to
            // the cached minimum text size, clamped so they never leave the allowed range. For
            // example, a packed value of width 100 and height 40 under constraints minWidth
            // 0..maxWidth 80 and minHeight 0..maxHeight 200 gives minWidth 80 and minHeight 40.
            2 -> {
                val measureScope = p1 as MeasureScope; val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The cached minimum size is packed as width in the high and height in the low 32 bits.
                val minSize = (captured as MinSizeCache).minSize
                // The cache is read at measure time, not at construction. Updates kind 3 writes
                // into the same `MinSizeCache` instance therefore take effect on the next measure
                // without a new policy.
                val placeable = measurable.measure(
                    constraints.copy(
                        minWidth = (minSize shr 32).toInt().coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight = (minSize and 0xffffffffL).toInt()
                            .coerceIn(constraints.minHeight, constraints.maxHeight)
                    )
                )
                // The layout takes the child's measured size exactly and places it at the origin,
                // with no alignment lines.
                measureScope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                ) { placeable.placeRelative(0, 0) }
            }

            // Builds a modifier that enforces a minimum size derived from a text style. It
            // resolves the style against the layout direction, resolves the typeface, keeps a
            // `MinSizeCache` up to date, and installs kind 2 as the layout policy. There are four
            // remembered slots in a fixed order: merged style, typeface state, cache and policy.
            3 -> {
                val modifier = p1 as Modifier; val composer = p2 as Composer; p3 as Int
                composer.startReplaceGroup(1582736677)
                val density = composer.consume(LocalDensity)
                val resolver = composer.consume(LocalFontFamilyResolver)
                val layoutDir = composer.consume(LocalLayoutDirection)
                val initialStyle = captured as TextStyle

                // `or` rather than `||` makes both `changed` calls always run. The composer
                // records each argument in order, so skipping one would shift the comparison
                // slots.
                val changedStyle = composer.changed(initialStyle) or composer.changed(layoutDir)
                var mergedStyle = composer.rememberedValue()
                if (changedStyle || mergedStyle == Composer.Companion.Empty) {
                    // The merged style has the layout direction and defaults applied. It is
                    // recomputed only when the input style or direction changes.
                    mergedStyle = resolveDefaults(initialStyle, layoutDir)
                    composer.updateRememberedValue(mergedStyle)
                }
                mergedStyle as TextStyle

                val changedFont = composer.changed(resolver) or composer.changed(mergedStyle)
                var fontFamilyResolver = composer.rememberedValue()
                if (changedFont || fontFamilyResolver == Composer.Companion.Empty) {
                    val itemSpec = mergedStyle
                    // The resolver returns a `State`, so `.value` below can change later without
                    // this block running again. Missing weight, style or synthesis fall back to
                    // Normal, Normal and All.
                    fontFamilyResolver = resolver.resolve(
                        itemSpec.fontFamily,
                        itemSpec.fontWeight ?: FontWeight.Normal,
                        itemSpec.fontStyle ?: FontStyle.Normal,
                        itemSpec.fontSynthesis ?: FontSynthesis.All
                    )
                    composer.updateRememberedValue(fontFamilyResolver)
                }
                fontFamilyResolver as State<*>

                var existingTextState = composer.rememberedValue()
                // The cache is created once per composition position and then mutated in place. It
                // is seeded from `initialStyle`, so if `mergedStyle` differs, the comparison just
                // below fires on the same pass and recomputes the size from `mergedStyle`.
                if (existingTextState == Composer.Companion.Empty) {
                    val newTypeface = fontFamilyResolver.value
                    existingTextState = MinSizeCache().apply {
                        this.layoutDirection = layoutDir
                        this.density = density
                        this.fontFamilyResolver = resolver
                        this.style = initialStyle
                        this.typeface = newTypeface
                        this.minSize = DefaultTextSize.compute(initialStyle, density, resolver)
                    }
                    composer.updateRememberedValue(existingTextState)
                }
                existingTextState as MinSizeCache
                val typeface = fontFamilyResolver.value

                // Any difference in direction, density, resolver, merged style or current typeface
                // recomputes the minimum size. The same object is kept, so the kind 2 policy sees
                // the new `minSize` on its next measure.
                if (layoutDir != existingTextState.layoutDirection ||
                    density != existingTextState.density ||
                    resolver != existingTextState.fontFamilyResolver ||
                    mergedStyle != existingTextState.style ||
                    typeface != existingTextState.typeface
                ) {
                    existingTextState.layoutDirection = layoutDir
                    existingTextState.density = density
                    existingTextState.fontFamilyResolver = resolver
                    existingTextState.style = mergedStyle
                    existingTextState.typeface = typeface
                    existingTextState.minSize = DefaultTextSize.compute(mergedStyle, density, resolver)
                }

                // `changedInstance` compares by identity. Because the cache object is stable after
                // creation, the policy lambda is normally built once and then reused.
                val changedMeasure = composer.changedInstance(existingTextState)
                var measurePolicy = composer.rememberedValue()
                if (changedMeasure || measurePolicy == Composer.Companion.Empty) {
                    measurePolicy = ScreenLambda(existingTextState, 2)
                    composer.updateRememberedValue(measurePolicy)
                }

                // Always wraps a fresh `Modifier` and ignores the incoming `modifier`. The caller
                // is responsible for chaining the result.
                val result =
                    Modifier.layout(measurePolicy as MeasureScope.(Measurable, Constraints) -> MeasureResult)
                composer.endReplaceGroup()
                result
            }

            // Shows the player's skip-intro button at a fixed 150dp width, with a localized label
            // and the test tag passed as a string argument. The click listener wraps the captured
            // `Function0` and is rebuilt only when that function compares as changed.
            4 -> {
                val visibility =
                    p1 as AnimatedVisibilityScope; val composer = p2 as Composer; (p3 as Int)
                val modifier = Modifier.width(150.dp)
                // The label comes from a string resource read inside composition, so a
                // configuration change such as a locale switch gives a new label on recomposition.
                val label = callComposable(composer) { stringResource(R.string.skip) }

                composer.startReplaceGroup(-1161602783)
                val onSkipClick = captured as Function0<*>
                val onSkipClick2 = composer.changed(onSkipClick)
                var rememberedSkipListener = composer.rememberedValue()
                if (onSkipClick2 || rememberedSkipListener == Composer.Companion.Empty) {
                    rememberedSkipListener = SimpleActionLambda(onSkipClick, 2)
                    composer.updateRememberedValue(rememberedSkipListener)
                }
                composer.endReplaceGroup()

                // The trailing integers are passed through unchanged to `PlayerSkipButton.show` as
                // its composer flags and defaults masks.
                PlayerSkipButton.show(
                    label,
                    rememberedSkipListener as Function0<*>,
                    modifier,
                    null,
                    false,
                    false,
                    false,
                    null,
                    null,
                    0L,
                    "player_screen_skip_intro",
                    composer,
                    0x180,
                    6,
                    0x3F8
                )
                Unit
            }

            // Returns a modifier backed by `composed`, driven by two callbacks that share one
            // remembered `MutableState<IntSize>`. The state starts at `IntSize.Zero` and, under
            // structural equality, notifies readers only when the size value actually changes.
            5 -> {
                val modifier = p1 as Modifier; val composer = p2 as Composer; p3 as Int

                composer.startReplaceGroup(1980580247)
                val density2 = composer.consume(LocalDensity)

                var sizeHolder = composer.rememberedValue()
                if (sizeHolder == Composer.Companion.Empty) {
                    sizeHolder = mutableStateOf(IntSize.Zero, structuralEqualityPolicy())
                    composer.updateRememberedValue(sizeHolder)
                }
                sizeHolder as MutableState<*>

                // The first callback is rebuilt only when the repository instance changes by
                // identity. The second is rebuilt only when density changes. Both keep the same
                // `sizeHolder`, so a value one writes is visible to the other.
                val composerImpl = captured as AppRepository
                val changedRepo = composer.changedInstance(composerImpl)
                var callbackZero = composer.rememberedValue()
                if (changedRepo || callbackZero == Composer.Companion.Empty) {
                    callbackZero = PlaylistMapperCallback(1, composerImpl, sizeHolder)
                    composer.updateRememberedValue(callbackZero)
                }
                callbackZero as Function0<*>

                val density2Changed = composer.changed(density2)
                var callbackOne = composer.rememberedValue()
                if (density2Changed || callbackOne == Composer.Companion.Empty) {
                    callbackOne = OffsetCallback(density2, sizeHolder, 1)
                    composer.updateRememberedValue(callbackOne)
                }
                callbackOne as Function1<*, *>

                val regionRect = EmptyAlignmentMap.value
                val positionProvider = DispatchLambda(callbackZero, callbackOne)
                // `NoInspectorInfo` gives this modifier no inspector metadata. The factory runs in
                // the composition of the element it is attached to, not here.
                val result = modifier.composed(NoInspectorInfo, positionProvider as @Composable Modifier.() -> Modifier)
                composer.endReplaceGroup()
                result
            }

            // Tab indicator modifier. It animates the tab's width and left edge over 250 ms with
            // `FastOutSlowInEasing`, then stretches full width, aligns to the bottom start, shifts
            // by the animated left edge and sets the animated width.
            6 -> {
                val modifier = p1 as Modifier; val composer = p2 as Composer; (p3 as Int)

                composer.startReplaceGroup(-398757863)
                val tabPosition = captured as TabPosition

                val width = tabPosition.width
                val easing = FastOutSlowInEasing
                // `animateDpAsState` returns a `State` that moves toward the latest target.
                // Reading `.value` during composition, as the width step below does, makes this
                // block recompose on every animation frame.
                val animatedWidth = callComposable(composer) { animateDpAsState(width, tween(250, 0, easing)) }

                val animSpec2 = tween<Dp>(250, 0, easing)
                val animatedStart = callComposable(composer) { animateDpAsState(tabPosition.left, animSpec2) }

                val fullWidth = modifier.fillMaxWidth(1.0f)
                val withAlignment = fullWidth.wrapContentSize(Alignment.BottomStart)

                val drawKey = composer.changed(animatedStart)
                var lineDrawer = composer.rememberedValue()
                if (drawKey || lineDrawer == Composer.Companion.Empty) {
                    // The offset lambda reads `animatedStart.value` only at placement time, so
                    // movement needs re-placement, not recomposition. For example, a left edge
                    // moving from 0dp to 60dp at density 2 shifts the indicator from 0 to 120 px
                    // over the 250 ms. The lambda is rebuilt only if the `State` object itself
                    // changes.
                    lineDrawer = { density: Density -> IntOffset(with(density) { animatedStart.value.roundToPx() }, 0) }
                    composer.updateRememberedValue(lineDrawer)
                }

                val drawnModifier = withAlignment.offset(lineDrawer as (Density) -> IntOffset)
                val result = drawnModifier.width(animatedWidth.value)
                composer.endReplaceGroup()
                result
            }

            // Shows the player events UI inside an animated-visibility scope. The action it
            // receives wraps the captured `PlayerEventHandler` and is remembered until the handler
            // compares as changed.
            7 -> {
                val visibility =
                    p1 as AnimatedVisibilityScope; val composer = p2 as Composer; (p3 as Int)

                composer.startReplaceGroup(1020940080)
                val eventHandler = captured as PlayerEventHandler

                val eventKey = composer.changed(eventHandler)
                var remembered = composer.rememberedValue()
                if (eventKey || remembered == Composer.Companion.Empty) {
                    remembered = PlayerEventAction(eventHandler, 15)
                    composer.updateRememberedValue(remembered)
                }
                remembered as Function0<*>
                composer.endReplaceGroup()

                // The integers and nulls are passed through unchanged to `PlayerEvents.show`.
                PlayerEvents.show(0, 0, 0, null, remembered, null, composer, 0, 47)
            }

            // Close icon button for a search row, tagged "search_close_icon_button" for tests,
            // with no content description. The masked check means the body is skipped only when
            // the flags match and the composer allows skipping. With `changed` = 16, `16 and 0x51`
            // is 16, so the button is skipped if `composer.skipping` is true; with `changed` = 17
            // it always runs.
            8 -> {
                val scope = p1 as RowScope; val composer = p2 as Composer; val changed = p3 as Int
                if (changed and 0x51 != 16 || !composer.skipping) {
                    val modifier = Modifier.testTag("search_close_icon_button")
                    val close: @Composable () -> Unit = { Icon(Icons.Filled.Close, null) }
                    val listener = captured as () -> Unit
                    callComposable(composer) { IconButton(listener, modifier, content = close) }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Runs the captured `PremiumAction` once, as a coroutine, when this destination enters
            // composition. The block is remembered per action, but the effect is keyed on `Unit`.
            // A later, different action therefore updates the remembered slot without restarting
            // the effect already running.
            9 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)

                composer.startReplaceGroup(615820380)
                val action = captured as PremiumAction

                val executeKey = composer.changed(action)
                var remembered = composer.rememberedValue()
                if (executeKey || remembered == Composer.Companion.Empty) {
                    remembered = PremiumActionBlock(action, null)
                    composer.updateRememberedValue(remembered)
                }
                remembered as PremiumActionBlock

                composer.endReplaceGroup()
                callComposable(composer) { LaunchedEffect(Unit) { remembered.invoke(this) } }
            }

            // Subscription package details destination. It reads `subscription_source`, defaulting
            // to an empty string, and `package_code`, defaulting to 0, from the back stack entry,
            // then collects the Hilt view model's state.
            10 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                val packageRoutes = PackageDetailsDestination.arguments
                val subscriptionSource =
                    entry.arguments?.getString("subscription_source") ?: ""
                val pkgId = entry.arguments?.getInt("package_code") ?: 0
                val resolved = callComposable(composer) { hiltViewModel<SubscriptionPackageDetailsViewModel>() }

                val state = callComposable(composer) {
                    (resolved as SubscriptionPackageDetailsViewModel).state.collectAsState()
                }
                // The view state is copied with the route's subscription source on every
                // recomposition. The value in the view model itself is left unchanged, and the
                // screen always receives the navigation argument.
                val p = (state.value as SubscriptionPackageDetailsViewState).copy(
                    subscriptionSource = subscriptionSource
                )
                // The captured callback is passed to the screen as its single no-argument action.
                callComposable(composer) { SubscriptionScreen.show(p, pkgId, captured as () -> Unit) }
            }

            // Plain forwarder with no composer involved. It calls the captured three-argument
            // function with an `Int`, a `String` and an `Int`, and discards its result, returning
            // `Unit`.
            11 -> {
                val i3 = (p1 as Int); val i4 = (p2 as String); val i5 = (p3 as Int)
                (captured as (Int, String, Int) -> Any?).invoke(i3, i4, i5)
                Unit
            }

            // Makes the modifier clickable with no indication. Clicks go to a
            // `RouteNavigationFunction` built from the captured `AppNavigator`, rebuilt only when
            // the navigator compares as changed. The two inner groups hold the interaction source
            // and the click action in separate slots.
            12 -> {
                val modifier = p1 as Modifier; val composer = p2 as Composer; (p3 as Int)

                composer.startReplaceGroup(1503444280)
                composer.startReplaceGroup(-1778438299)

                var localCache = composer.rememberedValue()
                if (localCache == Composer.Companion.Empty) {
                    localCache = MutableInteractionSource()
                }
                localCache as MutableInteractionSource

                composer.endReplaceGroup()
                composer.startReplaceGroup(-1778436216)
                val listener = captured as AppNavigator

                val clickKey = composer.changed(listener)
                var remembered = composer.rememberedValue()
                if (clickKey || remembered == Composer.Companion.Empty) {
                    remembered = RouteNavigationFunction(listener, 3)
                    composer.updateRememberedValue(remembered)
                }
                remembered as Function0<Unit>

                composer.endReplaceGroup()
                // Passing `null` as the indication means a press shows no ripple or highlight. The
                // interaction source still receives press events.
                val result = modifier.clickable(localCache, null, onClick = remembered)
                composer.endReplaceGroup()
                result
            }

            // Splash destination. It shows the splash route with no extra argument and hands it
            // the captured no-argument callback.
            13 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                callComposable(composer) { SplashRoute.show(null, captured as () -> Unit) }
            }

            // Lazy-list item listing plan benefits: a bold 20sp title in the theme's primary
            // color, then one full-width row per string in the captured list, each padded 4dp
            // vertically. An empty list shows only the title. The same masked skip check as kind 8
            // applies.
            14 -> {
                val scope = p1 as LazyItemScope; val composer = p2 as Composer;
                val changed = p3 as Int
                if (changed and 0x51 != 16 || !composer.skipping) {
                    val label = callComposable(composer) { stringResource(R.string.benefits_list_title) }
                    val typographyEntry = 20.sp
                    val titleWeight = FontWeight.Bold

                    composer.startReplaceGroup(-1647318738)
                    val colorTheme = composer.consume(LocalAppColors)
                    composer.endReplaceGroup()

                    val primaryColor = colorTheme.primary()

                    callComposable(composer) {
                        Text(
                            label,
                            color = primaryColor,
                            fontSize = typographyEntry,
                            fontWeight = titleWeight,
                            textAlign = TextAlign.Start,
                        )
                    }

                    // Each list element is used as a string id for
                    // `ResourceStrings.formatStringById`, with no format arguments, not as the
                    // displayed text itself.
                    for (element in captured as List<String>) {
                        val placeholder = Modifier.fillMaxWidth(1.0f).padding(vertical = 4.dp)

                        composer.startReplaceGroup(-1647318738)
                        val colorTheme = composer.consume(LocalAppColors)
                        composer.endReplaceGroup()

                        val bulletContent = colorTheme.primary()
                        callComposable(composer) {
                            val bulletText = ResourceStrings.formatStringById(element, arrayOf())
                            Text(bulletText, placeholder, color = bulletContent)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Back button inside a row. It forwards the captured click callback, and uses the same
            // masked skip check as kind 8.
            15 -> {
                val scope = p1 as RowScope; val composer = p2 as Composer;
                val changed = p3 as Int
                if (changed and 0x51 != 16 || !composer.skipping) {
                    val onClick = captured as Function0<Unit>
                    callComposable(composer) { BackButton(onClick) }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Season dropdown label. Here the row scope is a real input: when the low flag bits
            // (`0xE`) are clear, the composer is asked whether `scope` changed, and the result
            // sets 4 or 2. With `changed` = 16 and an unchanged scope, `dirty` is 18, `18 and
            // 0x5B` is 18, and the body is skipped if the composer is skipping. A changed scope
            // gives 20, whose masked value is 16, so the body recomposes.
            16 -> {
                val scope = p1 as RowScope; val composer = p2 as Composer;
                val changed = p3 as Int
                var dirty = changed
                if (changed and 0xE == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (dirty and 0x5B == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val season = (captured as Season)
                    val textStyle = callComposable(composer) { MaterialTheme.typography.body1 }
                    val fill = Modifier.fillMaxWidth(1.0f)
                    callComposable(composer) {
                        // The captured `Season` is the sole format argument of the dropdown label
                        // string. The text is full width and vertically centred through the row
                        // scope's `align`.
                        val label = ResourceStrings.formatString(R.string.season_dropdown_label, arrayOf(season))
                        Text(label, with(scope) { fill.align(Alignment.CenterVertically) }, style = textStyle)
                    }
                }
            }

            // Downloads destination. It shows the downloads screen with the captured
            // `EventMapper`, then a title row with a fixed title and key.
            17 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                callComposable(composer) { downloadsScreen(eventMapper = captured as EventMapper) }
                callComposable(composer) { TitleRow("Downloads", "downloads") }
            }

            // Transition spec supplier. It returns the captured `FiniteAnimationSpec` for every
            // segment, whatever the states involved. The empty replace group keeps this call's
            // slot layout consistent.
            18 -> {
                val segment = p1 as Transition.Segment<*>; val composer = p2 as Composer; (p3 as Int)
                composer.startReplaceGroup(438406499)
                composer.endReplaceGroup()
                captured as FiniteAnimationSpec<*>
            }

            // Create-password destination. It reads `back_to_content_details` and
            // `proceed_to_subscription`, both defaulting to false, and `asset_id`. It builds an
            // `AssetLoginAction` from the captured three-argument function and those values. The
            // proceed flag is passed before the back flag.
            19 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                val onSubscribeClicked = CreatePasswordDestination.route
                val proceedButton = entry.arguments?.getBoolean("back_to_content_details") ?: false
                val proceedButton2 = entry.arguments?.getBoolean("proceed_to_subscription") ?: false
                s = entry.arguments?.getString("asset_id") ?: s
                composer.startReplaceGroup(1177078654)

                val subscriptionViewModel = captured as Function3<*, *, *, *>

                val vmKey = composer.changed(subscriptionViewModel)
                val assetKey = composer.changed(s)
                val linkKey = composer.changed(proceedButton2)
                val wrapKey = composer.changed(proceedButton)

                var remembered = composer.rememberedValue()
                // `or` makes all four `changed` calls run every time, keeping the slot comparisons
                // aligned. The action is rebuilt if any one of the function, asset id or either
                // flag differs.
                if (vmKey or assetKey or linkKey or wrapKey || remembered == Composer.Companion.Empty) {
                    remembered =
                        AssetLoginAction(subscriptionViewModel, s, proceedButton2, proceedButton, 0)
                    composer.updateRememberedValue(remembered)
                }
                remembered as Function0<Unit>

                composer.endReplaceGroup()
                callComposable(composer) { TypefaceCompatBase.CreatePasswordScreen(remembered) }
            }

            // Reset-password destination. It follows the same pattern as kind 19 but builds an
            // `AssetRouteAction` and shows the reset-password screen. Here the first flag variable
            // holds `proceed_to_subscription`, and it is passed before the back flag.
            20 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                val subcriptionScreen = ResetPasswordDestination.route
                val proceedButton = entry.arguments?.getBoolean("proceed_to_subscription") ?: false
                val proceedButton2 =
                    entry.arguments?.getBoolean("back_to_content_details") ?: false
                s = entry.arguments?.getString("asset_id") ?: s
                composer.startReplaceGroup(1177150470)

                val navigationRoute = (captured as Function3<*, *, *, *>)

                val routeKey = composer.changed(navigationRoute)
                val assetKey = composer.changed(s)
                val proceedKey = composer.changed(proceedButton)
                val backKey = composer.changed(proceedButton2)

                var remembered = composer.rememberedValue()
                if (routeKey or assetKey or proceedKey or backKey || remembered == Composer.Companion.Empty) {
                    remembered = AssetRouteAction(
                        navigationRoute,
                        s,
                        proceedButton,
                        proceedButton2,
                        2
                    )
                    composer.updateRememberedValue(remembered)
                }
                remembered as Function0<Unit>

                composer.endReplaceGroup()
                callComposable(composer) { ResetPasswordScreen(remembered) }
            }

            // Reset-password-success destination. It reads the same three arguments as kind 20,
            // builds an `AssetNavigationAction` with the proceed flag first, and shows the success
            // screen.
            21 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                val paymentScreen = ResetPasswordSuccessDestination.route
                val proceedButton = entry.arguments?.getBoolean("proceed_to_subscription") ?: false
                val proceedButton2 =
                    entry.arguments?.getBoolean("back_to_content_details") ?: false
                s = entry.arguments?.getString("asset_id") ?: s
                composer.startReplaceGroup(1177169756)

                val navigationRoute = (captured as Function3<*, *, *, *>)

                val routeKey = composer.changed(navigationRoute)
                val assetKey = composer.changed(s)
                val proceedKey = composer.changed(proceedButton)
                val backKey = composer.changed(proceedButton2)

                var remembered = composer.rememberedValue()
                if (routeKey or assetKey or proceedKey or backKey || remembered == Composer.Companion.Empty) {
                    remembered = AssetNavigationAction(
                        navigationRoute,
                        s,
                        proceedButton,
                        proceedButton2,
                        1
                    )
                    composer.updateRememberedValue(remembered)
                }
                remembered as Function0<Unit>

                composer.endReplaceGroup()
                callComposable(composer) { ResetPasswordSuccessScreen(remembered) }
            }

            // Magic-login destination. It reads the `code` argument, defaulting to an empty
            // string, obtains the Hilt `MagicLoginViewModel`, collects its state, and forwards
            // screen events to the view model's `processEvent` through a bound function reference.
            22 -> {
                val entry = p1 as NavBackStackEntry; val composer = p2 as Composer; (p3 as Int)
                val router = AutoLoginDestination.arguments
                val code = entry.arguments?.getString("code") ?: ""
                // The view model comes from the surrounding ViewModelStoreOwner, which must be
                // provided or this throws IllegalStateException.
                val resolved = callComposable(composer) { hiltViewModel<MagicLoginViewModel>() }

                val m = (resolved as MagicLoginViewModel)
                val selectAction = MagicLoginReference(
                    1,
                    m,
                    MagicLoginViewModel::class.java,
                    "processEvent",
                    "processEvent(Lmobile/feature/login/ui/magic_login/MagicLoginEvent;)V",
                    0, 29
                )

                // Collecting the state makes the screen recompose whenever the view model emits a
                // new `MagicLoginState`.
                val state = callComposable(composer) { m.state.collectAsState() }
                callComposable(composer) { AppViewModel.observe(m) }

                val listener = captured as () -> Unit
                // A new effect object is built on every recomposition. The `LaunchedEffect` keyed
                // on `m.channel` keeps running the one captured when it last started, and restarts
                // only when the channel instance changes.
                val remembered = MagicLoginEffect(m, listener)
                callComposable(composer) { LaunchedEffect(m.channel) { remembered.run() } }

                callComposable(composer) {
                    MagicLoginScreen.show(
                        state.value as MagicLoginState,
                        selectAction,
                        code,
                        listener,
                    )
                }
            }

            // Drag callback for text selection. Only the new pointer position is used: it is
            // passed to the captured state's drag handler. The previous change and the offset
            // argument are ignored.
            23 -> {
                val prevState = p1 as PointerInputChange; val newState = p2 as PointerInputChange
                p3 as Offset
                val localState = captured as DragSelectionState
                localState.dragHandler.onDragTo(newState.position)
                Unit
            }

            else -> {
                // Fallback for every other `kind`. It wraps the channel event, the captured
                // `Channel2` and the third argument in a `ScreenLambdaHolder` with a fixed type of
                // 2, and returns that holder.
                val event = p1 as ChannelEvent
                val kVar = captured as Channel2
                ScreenLambdaHolder(p3, 2, kVar, event)
            }
        }
    }
}
