package app1001.ui.composables

import account.AccountState
import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.AppComposables
import app.SheetContent
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.domain.model.subscription.isFree
import auth.AuthNavigator
import callbacks.StateLambda
import catalog.CatalogScreens
import category.CategoryViewModel
import category.CategoryViewModelCreator
import category.CategoryViewModelFactory
import color.ColorMath
import app.effects.ColorValue
import composed.BodyLambda
import core.UnitValue
import decor.Borders
import design.AlphaLocals
import design.BarModifiers
import design.ContentColorLocals
import design.Palette
import design.PaletteLocals
import design.TextStyleScope
import design.TypeSet
import design.TypographyProvider
import design.WrappedContent
import design.WrappedRowContent
import di.EntryLookup
import downloads.DownloadsState
import entrypoints.CategoryEntryPoint
import ext.UiExtensions
import feature.DownloadAction
import feature.DownloadHandler
import feature.DownloadsContent
import feature.ScreenTracking
import functions.Action
import functions.Handler
import graphics.VectorIcon
import guide.GuideScreens
import handlers.HandlerLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.Spacers
import layout.WeightScope
import managesubscription.EffectCollector
import managesubscription.ManageSubscriptionState
import managesubscription.ManageSubscriptionViewModel
import material.GroupHelpers
import material.LoginLambda
import material.SheetLambda
import material.SheetStatus
import app.ui2.Texts
import material.TypeLocals
import material.TypeScale
import model.ControlsState
import nav.AppNavigator
import navactions.BackAction
import navactions.CategoryAction
import navactions.LoginAction
import navactions.OpenAction
import navactions.RouteCallback
import navactions.SubscribeAction
import navgraph.BackStackEntry
import node.NodeOps
import offline.DownloadsViewModel
import options.OptionsState
import owners.StoreOwners
import phone.PhoneScreens
import profile.ProfileScreens
import purchase.PurchaseFlow
import refs.FunctionReference
import resources.Strings
import routes.CategoryDestination
import runtime.ComposeHelpers
import runtime.CompositionWriter
import runtime.MutableValue
import runtime.Remembered
import schedule.DateRangeState
import screen.StateScreen
import search.SearchScreens
import shapes.ShapeFactory
import shared.SharedComposables
import app.viewmodel.StateViewModel
import state.UiState
import style.LineAlignment
import style.LineStyle
import style.TextAlignment
import subscribe.SubscribeScreens
import surfaces.ScreenParts
import text.Weight
import typography.TextStyling
import ui.Alignments
import ui.BaseModifier
import ui.ModifierSupport
import verification.CodeRoute
import verification.DetailsRedirect
import verification.LoginRedirect
import verification.PhoneRoute
import verification.SubscriptionRedirect
import wiring.ActivityComponent
import wiring.Navigator

/**
 * One three-argument composable body shared by many call sites. The variant picks which branch
 * runs, and arg1..arg3 are cast differently in each branch, so a caller must pass them in the
 * order its branch expects.
 */
class ScreenContentLambda2(
    @JvmField val arg1: Any?,
    @JvmField val variant: Int,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    /**
     * Stores secondaryAction in arg1 and primaryAction in arg3, not in argument order. Branch 3
     * reads them back in that same crossed order.
     */
    constructor(primaryAction: Action, secondaryAction: Action, uiState: UiState) :
        this(secondaryAction, 3, uiState, primaryAction)

    /**
     * onClick must be a Lambda, or the cast fails at construction rather than when the body is
     * composed.
     */
    constructor(modifier: Modifier, onClick: Action, controls: ControlsState) :
        this(modifier, 1, onClick as Lambda<*>, controls)

    /**
     * Both actions are cast to Lambda here, so a non-Lambda Action fails at construction.
     */
    constructor(page: Page, onPrimary: Action, onSecondary: Action) :
        this(page, 5, onPrimary as Lambda<*>, onSecondary as Lambda<*>)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Sentinel for "nothing remembered yet". Each remembered slot below is rebuilt when it
        // holds this value or when a watched input has changed.
        val empty = Remembered.EMPTY
        val done = UnitValue.INSTANCE
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                // Skips only when the masked change bits equal 16 and the composer reports it may
                // skip. Otherwise the body always recomposes.
                if (((p3 as Number).toInt() and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val authState = arg2 as AuthState
                // The badge state follows the login state on every recomposition; it is not
                // remembered.
                val shouldShowBadge = authState.isLoggedIn()
                SharedComposables.accountIconButton(
                    BaseModifier.INSTANCE,
                    arg1 as VectorIcon,
                    null,
                    false,
                    shouldShowBadge,
                    arg3 as Action,
                    composer,
                    6,
                    12
                )
            }
            1 -> {
                val composer = p2 as Composer
                val center = Alignments.centerHorizontally
                val spacing = 10f
                val shape = ShapeFactory.rounded(spacing)
                // The clip, the SHADE background and the click handler are applied before the
                // border, so the border is drawn around the clickable, clipped area with the same
                // 10f rounding.
                val modifier = androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.a_2.b(
                        UiExtensions.clip(arg1 as Modifier, shape),
                        ColorValue.SHADE,
                        ShapeFactory.rounded(spacing)
                    ),
                    false,
                    null,
                    arg2 as Action,
                    7
                )
                val borderWidth = 1f
                val borderedModifier = Borders.border(
                    modifier,
                    borderWidth,
                    UiExtensions.colors(composer).accent(),
                    ShapeFactory.rounded(spacing)
                )
                val outerPolicy = ColumnPolicies.column(Arrangements.DEFAULT, center, composer, 48)
                val writer = composer as CompositionWriter
                val outerKeyHash = writer.keyHash
                val outerLocals = writer.currentLocals()
                val outerModifier = ModifierSupport.materialize(composer, borderedModifier)
                val factory = NodeOps.factory
                // Node setup order matters: start the node, create or reuse it, then apply policy,
                // locals, key hash and modifier. Each of the three nested layouts below repeats
                // this order.
                writer.startNode()
                if (writer.inserting) {
                    writer.createNode(factory)
                } else {
                    writer.useNode()
                }
                val setPolicy = NodeOps.setPolicy
                ComposeHelpers.applyUpdate(composer, outerPolicy, setPolicy)
                val setLocals = NodeOps.setLocals
                ComposeHelpers.applyUpdate(composer, outerLocals, setLocals)
                val setKeyHash = NodeOps.setKeyHash
                // The key hash is written only on insert or when the remembered value differs,
                // which avoids a redundant update on every recomposition.
                if (writer.inserting || writer.rememberedValue() != outerKeyHash) {
                    io.sentry.a_2.p(outerKeyHash, writer, outerKeyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                ComposeHelpers.applyUpdate(composer, outerModifier, setModifier)
                val base = BaseModifier.INSTANCE
                val paddedModifier = androidx.compose.foundation.layout.a_2.j(base, spacing, 5)
                // The inner column shares the outer horizontal centering but spaces its children
                // 8f apart and adds 10f padding.
                val innerPolicy = ColumnPolicies.column(Arrangements.spaced(8f), center, composer, 54)
                val innerKeyHash = writer.keyHash
                val innerLocals = writer.currentLocals()
                val innerModifier = ModifierSupport.materialize(composer, paddedModifier)
                writer.startNode()
                if (writer.inserting) {
                    writer.createNode(factory)
                } else {
                    writer.useNode()
                }
                ComposeHelpers.applyUpdate(composer, innerPolicy, setPolicy)
                ComposeHelpers.applyUpdate(composer, innerLocals, setLocals)
                if (writer.inserting || writer.rememberedValue() != innerKeyHash) {
                    io.sentry.a_2.p(innerKeyHash, writer, innerKeyHash, setKeyHash)
                }
                ComposeHelpers.applyUpdate(composer, innerModifier, setModifier)
                val weight = Weight.EMPHASIZED
                val labelColor = UiExtensions.colors(composer).accent()
                val typeLocal = TypeLocals.LOCAL
                val labelStyle = (writer.consume(typeLocal) as TypeScale).captionStyle
                val controls = arg3 as ControlsState
                val label: String
                // Each label choice sits in its own group key, so switching controls.active
                // replaces the group instead of reusing the other branch's slots.
                if (controls.active) {
                    writer.startGroup(1199965307)
                    label = Strings.text(2131952330, composer, 0)
                    writer.end(false)
                } else {
                    writer.startGroup(1199968375)
                    label = Strings.text(2131952329, composer, 0)
                    writer.end(false)
                }
                Texts.text(
                    label, base, labelColor, 0L, null, weight, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0,
                    null, labelStyle, composer, 196656, 0, 64984
                )
                // This group is opened whether or not controls.active is set, so the slot layout
                // stays the same in both states. The count badge appears only when active.
                writer.startGroup(1199972857)
                if (controls.active) {
                    val boxAlignment = Alignments.center
                    val circle = ShapeFactory.CIRCLE
                    val badgeModifier = Borders.border(
                        androidx.compose.foundation.layout.c_2.l(UiExtensions.clip(base, circle), 24f),
                        borderWidth,
                        UiExtensions.colors(composer).accent(),
                        circle
                    )
                    val boxPolicy = BoxPolicies.box(boxAlignment, false)
                    val badgeKeyHash = writer.keyHash
                    val badgeLocals = writer.currentLocals()
                    val badgeMaterialized = ModifierSupport.materialize(composer, badgeModifier)
                    writer.startNode()
                    if (writer.inserting) {
                        writer.createNode(factory)
                    } else {
                        writer.useNode()
                    }
                    ComposeHelpers.applyUpdate(composer, boxPolicy, setPolicy)
                    ComposeHelpers.applyUpdate(composer, badgeLocals, setLocals)
                    if (writer.inserting || writer.rememberedValue() != badgeKeyHash) {
                        io.sentry.a_2.p(badgeKeyHash, writer, badgeKeyHash, setKeyHash)
                    }
                    ComposeHelpers.applyUpdate(composer, badgeMaterialized, setModifier)
                    // The count is shown as a plain decimal string with no cap, so large counts
                    // widen the text inside the 24f circle.
                    val countText = controls.count.toString()
                    val countColor = UiExtensions.colors(composer).accent()
                    val countStyle = TextStyling.copyWith(
                        (writer.consume(typeLocal) as TypeScale).captionStyle, 0L, 0L, null, null, 0L, 0, 0L, null,
                        LineStyle(LineAlignment.DEFAULT, 0), 15728639
                    )
                    Texts.text(
                        countText, base, countColor, 0L, null, weight, null, 0L, null, TextAlignment(3), 0L, 0, false,
                        0, 0, null, countStyle, composer, 196656, 0, 64984
                    )
                    // Closes the badge box node. The endGroups call after it closes the badge
                    // group and the two columns, in that order.
                    writer.end(true)
                }
                GroupHelpers.endGroups(writer, false, true, true)
            }
            2 -> {
                val scope = p1 as WeightScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the caller left the scope bits unset, they are derived here: 4 if the scope
                // changed, 2 if it did not.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as CompositionWriter).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // With the scope unchanged and no other relevant bits set (masked value 18), the
                // whole bar is skipped if the composer allows it.
                if ((dirty and 0x13) == 18) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val center = Alignments.centerHorizontally
                // A null navigation icon is replaced by a start spacer, so the title keeps the
                // same leading offset either way.
                val navigationIcon = arg1 as Function2<*, *, *>?
                if (navigationIcon == null) {
                    val writer = composer as CompositionWriter
                    writer.startGroup(1108907693)
                    Spacers.spacer(writer, BarModifiers.startSpacing)
                    writer.end(false)
                } else {
                    val writer = composer as CompositionWriter
                    writer.startGroup(1108973289)
                    val iconBox = BarModifiers.iconBox
                    val iconPolicy = ColumnPolicies.column(Arrangements.DEFAULT, center, writer, 48)
                    val iconKeyHash = writer.keyHash
                    val iconLocals = writer.currentLocals()
                    val iconModifier = ModifierSupport.materialize(writer, iconBox)
                    val factory = NodeOps.factory
                    writer.startNode()
                    if (writer.inserting) {
                        writer.createNode(factory)
                    } else {
                        writer.useNode()
                    }
                    ComposeHelpers.applyUpdate(writer, iconPolicy, NodeOps.setPolicy)
                    ComposeHelpers.applyUpdate(writer, iconLocals, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (writer.inserting || writer.rememberedValue() != iconKeyHash) {
                        io.sentry.a_2.p(iconKeyHash, writer, iconKeyHash, setKeyHash)
                    }
                    ComposeHelpers.applyUpdate(writer, iconModifier, NodeOps.setModifier)
                    val alphaLocal = AlphaLocals.LOCAL
                    val contentColor = (writer.consume(ContentColorLocals.LOCAL) as ColorValue).value
                    // Full alpha when the content color contrasts with the palette, reduced otherwise
                    ComposeHelpers.provideLocal(
                        alphaLocal.provide(
                            if (if ((writer.consume(PaletteLocals.LOCAL) as Palette).isLight()) ColorMath.luminance(contentColor) > 0.5 else ColorMath.luminance(contentColor) < 0.5) 1.0f else 0.87f
                        ),
                        navigationIcon,
                        writer,
                        8
                    )
                    // The first end closes the icon column node and the second closes the icon
                    // group.
                    writer.end(true)
                    writer.end(false)
                }
                // The title takes all remaining row width (weight 1.0f), which pushes the actions
                // to the trailing edge.
                val titleModifier = WeightScope.weight(
                    scope,
                    androidx.compose.foundation.layout.c_2.b(BaseModifier.INSTANCE, 1.0f),
                    1.0f
                )
                val titlePolicy = ColumnPolicies.column(Arrangements.DEFAULT, center, composer, 48)
                val writer = composer as CompositionWriter
                val titleKeyHash = writer.keyHash
                val titleLocals = writer.currentLocals()
                val titleMaterialized = ModifierSupport.materialize(composer, titleModifier)
                val factory = NodeOps.factory
                writer.startNode()
                if (writer.inserting) {
                    writer.createNode(factory)
                } else {
                    writer.useNode()
                }
                ComposeHelpers.applyUpdate(composer, titlePolicy, NodeOps.setPolicy)
                ComposeHelpers.applyUpdate(composer, titleLocals, NodeOps.setLocals)
                val setKeyHash = NodeOps.setKeyHash
                if (writer.inserting || writer.rememberedValue() != titleKeyHash) {
                    io.sentry.a_2.p(titleKeyHash, writer, titleKeyHash, setKeyHash)
                }
                ComposeHelpers.applyUpdate(composer, titleMaterialized, NodeOps.setModifier)
                val typeLocal = TypographyProvider.LOCAL
                val titleStyle = (writer.consume(typeLocal) as TypeSet).titleStyle
                val title = arg2 as Function2<*, *, *>
                TextStyleScope.provideStyle(
                    titleStyle,
                    ComposableLambdas.remember(-1654084516, composer, WrappedContent(title, 4)),
                    composer,
                    48
                )
                writer.end(true)
                val alphaLocal = AlphaLocals.LOCAL
                val contentColor = (writer.consume(ContentColorLocals.LOCAL) as ColorValue).value
                val providedAlpha = alphaLocal.provide(
                    if (if ((writer.consume(PaletteLocals.LOCAL) as Palette).isLight()) ColorMath.luminance(contentColor) > 0.5 else ColorMath.luminance(contentColor) < 0.5) 0.74f else 0.6f
                )
                val actions = arg3 as Function3<*, *, *, *>
                ComposeHelpers.provideLocal(
                    providedAlpha,
                    ComposableLambdas.remember(2129753671, composer, WrappedRowContent(actions, 0)),
                    composer,
                    56
                )
            }
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val primaryAction = arg3 as Action
                val secondaryAction = arg1 as Action
                val uiState = arg2 as UiState
                // The surface content is remembered under a fixed key, so its identity is stable
                // across recompositions of this branch.
                ScreenParts.surface(
                    null, null, 0L, 0L, null, 0.0f,
                    ComposableLambdas.remember(-514693870, composer, BodyLambda(primaryAction, 8, secondaryAction, uiState)),
                    composer, 1572864, 63
                )
            }
            4 -> {
                val writer = p2 as CompositionWriter
                // These keyed groups wrap ViewModel lookup. The same keys are used in branch 10,
                // so the structure must stay identical for slot matching.
                writer.startKeyedGroup(-550968255)
                // Composition fails immediately here when no store owner is in scope.
                val owner = StoreOwners.current(writer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = AppComposables.factoryFor(owner, writer)
                writer.startKeyedGroup(564614654)
                val viewModel = SharedComposables.viewModelFor(StateViewModel::class.java, owner, factory, writer)
                writer.end(false)
                writer.end(false)
                // The state is collected with the lifecycle, so updates pause while the owner is
                // not at least started.
                val value = ScreenParts.collectWithLifecycle((viewModel as StateViewModel).uiState(), writer).value as UiState
                val onNavigateToMenuTypes = arg2 as RouteCallback
                val onNavigateToContinueWatch = arg3 as RouteCallback
                StateScreen.content(value, arg1 as BackAction, onNavigateToMenuTypes, onNavigateToContinueWatch, writer, 8)
            }
            5 -> {
                val composer = p2 as Composer
                val onPrimary = arg2 as Action
                val onSecondary = arg3 as Action
                // Screen tracking runs after the screen content on every composition of this
                // branch.
                ProfileScreens.profileScreen(arg1 as Page, null, onPrimary, onSecondary, composer, Page.`$stable`)
                ScreenTracking.trackScreen("Profile", "profile", composer, 54)
            }
            6 -> {
                val composer = p2 as Composer
                val rangeState = arg2 as MutableValue
                // All three values are read from the same current state value. A state change
                // between reads would be picked up on the next recomposition.
                val selectedDate = (rangeState.value as DateRangeState).selectedDate
                val minimumDate = (rangeState.value as DateRangeState).minimum.toLocalDate()
                val maximumDate = (rangeState.value as DateRangeState).maximum.toLocalDate()
                val writer = composer as CompositionWriter
                writer.startGroup(-1769205255)
                val dateReference = arg1 as FunctionReference
                val referenceChanged = writer.changed(dateReference)
                var selectHandler = writer.rememberedValue()
                // The date handler is rebuilt only when the function reference changes.
                if (referenceChanged || selectHandler === empty) {
                    selectHandler = HandlerLambda(dateReference, 6)
                    writer.updateRememberedValue(selectHandler)
                }
                val onDateSelected = selectHandler as Handler
                // Ends the date-handler group and starts the dismiss group. The dismiss action is
                // created once and never depends on a changed input.
                var dismissAction = GroupHelpers.endAndStart(writer, false, -1769199957)
                if (dismissAction === empty) {
                    dismissAction = StateLambda(arg3 as MutableValue, 16)
                    writer.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Action
                writer.end(false)
                CatalogScreens.datePickerDialog(selectedDate, minimumDate, maximumDate, onDateSelected, onDismiss, writer, 25160)
            }
            7 -> {
                val composer = p2 as Composer
                val arg21 = arg2 as FunctionReference
                val arg31 = arg3 as Navigator
                GuideScreens.epgScreen(arg1 as Page, null, arg21, arg31, composer, Page.`$stable`)
                ScreenTracking.trackScreen("EPG", "epg", composer, 54)
            }
            8 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val modifier = androidx.compose.foundation.layout.c_2.s(BaseModifier.INSTANCE, null, 3)
                val loggedIn = ((arg3 as MutableValue).value as AccountState).loggedIn
                val onClick = arg2 as OpenAction
                SharedComposables.accountIconButton(modifier, arg1 as VectorIcon, null, false, loggedIn, onClick, composer, 6, 12)
            }
            9 -> {
                val composer = p2 as Composer
                val navigator = arg2 as AppNavigator
                val openAction = arg3 as OpenAction
                SearchScreens.searchScreen(null, arg1 as FunctionReference, navigator, openAction, composer, 0)
                ScreenTracking.trackScreen("Search", "search", composer, 54)
            }
            10 -> {
                val writer = p2 as CompositionWriter
                writer.startKeyedGroup(-550968255)
                val owner = StoreOwners.current(writer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = AppComposables.factoryFor(owner, writer)
                writer.startKeyedGroup(564614654)
                val viewModel = SharedComposables.viewModelFor(ManageSubscriptionViewModel::class.java, owner, factory, writer)
                writer.end(false)
                writer.end(false)
                val subscriptionViewModel = viewModel as ManageSubscriptionViewModel
                val state = ComposeHelpers.collectState(subscriptionViewModel.uiState(), writer)
                val onEvent = FunctionReference(
                    1, subscriptionViewModel, ManageSubscriptionViewModel::class.java, "processEvent",
                    "processEvent(Lmobile/feature/subscription/screens/manage_subscription/ManageSubscriptionEvent;)V",
                    0, 22
                )
                // Free content types go to the subscribe flow with effects and purchase handling.
                // Other types go to the manage screen.
                val free = isFree((state.value as ManageSubscriptionState).contentType)
                val backAction = arg2 as BackAction
                if (free) {
                    writer.startGroup(386540976)
                    val purchaseFlow = arg1 as PurchaseFlow
                    val collector = EffectCollector(subscriptionViewModel, purchaseFlow, null)
                    // Effects are collected only in the free branch, so leaving it stops
                    // collection.
                    ComposeHelpers.launchEffect(writer, subscriptionViewModel.effects, collector)
                    writer.startGroup(-1788634523)
                    val flowChanged = writer.changed(purchaseFlow)
                    var purchaseHandler = writer.rememberedValue()
                    // The purchase handler is rebuilt only when the purchase flow instance
                    // changes.
                    if (flowChanged || purchaseHandler === empty) {
                        purchaseHandler = HandlerLambda(purchaseFlow, 19)
                        writer.updateRememberedValue(purchaseHandler)
                    }
                    val onPurchase = purchaseHandler as Handler
                    writer.end(false)
                    SharedComposables.viewModelEffects(subscriptionViewModel, writer, 8)
                    SubscribeScreens.subscribeContent(state.value as ManageSubscriptionState, onEvent, backAction, onPurchase, writer, 8)
                    ScreenTracking.trackScreen("Subscription", "manage_subscribe", writer, 54)
                    writer.end(false)
                } else {
                    writer.startGroup(388451041)
                    ScreenParts.manageSubscriptionContent(
                        state.value as ManageSubscriptionState,
                        onEvent,
                        backAction,
                        arg3 as SubscribeAction,
                        writer,
                        8
                    )
                    writer.end(false)
                }
            }
            11 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val backAction = arg2 as BackAction
                val subscriptionState = arg1 as ManageSubscriptionState
                val handler = arg3 as Handler
                ScreenParts.surface(
                    null, null, 0L, 0L, null, 0.0f,
                    ComposableLambdas.remember(432789937, composer, BodyLambda(subscriptionState, 10, backAction, handler)),
                    composer, 1572864, 63
                )
            }
            12 -> {
                val entry = p1 as BackStackEntry
                val composer = p2 as Composer
                // Read for its side effect of initialising the destination's arguments before the
                // entry arguments are read.
                CategoryDestination.arguments
                val arguments = entry.arguments
                // Missing arguments become empty strings, so the view model and the tracked title
                // can both be empty.
                val title = arguments?.getString("categoryTitle") ?: ""
                val categoryId = arguments?.getString("categoryId") ?: ""
                val categoryType = arguments?.getString("categoryType") ?: ""
                val page = arg1 as Page
                val writer = composer as CompositionWriter
                writer.startGroup(1044870122)
                val context = writer.consume(AndroidCompositionLocals_androidKt.b)
                // Requires the local context to be an Activity; any other context fails the cast.
                val factory = (EntryLookup.get(context as Activity, CategoryEntryPoint::class.java) as ActivityComponent)
                    .categoryFactory.get() as CategoryViewModelFactory
                val creator = CategoryViewModelCreator(factory, page, title, categoryId, categoryType)
                writer.startKeyedGroup(1729797275)
                val defaultViewModelCreationExtras = entry.defaultViewModelCreationExtras
                // The view model is scoped to the back stack entry, so each category destination
                // keeps its own instance.
                val viewModel = SharedComposables.viewModelWithFactory(
                    CategoryViewModel::class,
                    entry,
                    null,
                    creator,
                    defaultViewModelCreationExtras,
                    writer
                )
                writer.end(false)
                val categoryViewModel = viewModel as CategoryViewModel
                writer.end(false)
                CatalogScreens.categoryScreen(categoryViewModel, arg2 as AppNavigator, arg3 as CategoryAction, composer, 8)
                // The category title, possibly empty, is used as the tracked screen name.
                ScreenTracking.trackScreen(title, "category", composer, 48)
            }
            13 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val optionsState = arg1 as OptionsState
                val sheetStatus = arg2 as SheetStatus
                val onDismiss = arg3 as Action
                SheetContent.sheetBody(SheetLambda(optionsState, sheetStatus, onDismiss, 10), composer, 0)
            }
            14 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val seasons = (arg2 as Show).seasons
                // Season stability flags are combined with 0x40 to mark the seasons list argument
                // for the callee.
                GuideScreens.seasonPicker(arg1 as Season, seasons, arg3 as Handler, composer, Season.`$stable` or 0x40)
            }
            15 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as CompositionWriter
                    if (writer.isSkipping()) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val downloadsState = arg3 as MutableValue
                val selectedIdLength = (downloadsState.value as DownloadsState).selectedId.length
                val downloadsViewModel = arg1 as DownloadsViewModel
                val navigator = arg2 as Navigator

                // A non-empty selected id switches the screen to the detail view of that single
                // item.
                if (selectedIdLength > 0) {
                    val writer = composer as CompositionWriter
                    writer.startGroup(-672851924)
                    // Throws if no item has the selected id, and the match must be a show item or
                    // the cast fails.
                    val selectedDownload = (downloadsState.value as DownloadsState).items.first {
                        (it as DownloadItem).id == (downloadsState.value as DownloadsState).selectedId
                    }

                    val selectedItem = selectedDownload as DownloadItemShow
                    writer.startGroup(-1268629074)
                    // Each handler below is remembered in its own group and rebuilt only when the
                    // view model instance changes.
                    val closeChanged = writer.changed(downloadsViewModel)
                    var closeAction = writer.rememberedValue()
                    if (closeChanged || closeAction === empty) {
                        closeAction = DownloadAction(downloadsViewModel, 2)
                        writer.updateRememberedValue(closeAction)
                    }
                    val onClose = closeAction as Action
                    writer.end(false)
                    writer.startGroup(-1268620083)
                    val clickChanged = writer.changed(downloadsViewModel)
                    var clickHandler = writer.rememberedValue()
                    if (clickChanged || clickHandler === empty) {
                        clickHandler = DownloadHandler(downloadsViewModel, 0)
                        writer.updateRememberedValue(clickHandler)
                    }
                    val onItemClick = clickHandler as Handler
                    writer.end(false)
                    writer.startGroup(-1268614771)
                    val deleteChanged = writer.changed(downloadsViewModel)
                    var deleteHandler = writer.rememberedValue()
                    if (deleteChanged || deleteHandler === empty) {
                        deleteHandler = DownloadHandler(downloadsViewModel, 1)
                        writer.updateRememberedValue(deleteHandler)
                    }
                    val onItemDelete = deleteHandler as Handler
                    writer.end(false)
                    DownloadsContent.showDownloads(
                        selectedItem, onClose, onItemClick, onItemDelete, navigator, writer, DownloadItemShow.`$stable`
                    )
                    writer.end(false)
                } else {
                    val writer = composer as CompositionWriter
                    writer.startGroup(-672169986)
                    val editing = (downloadsState.value as DownloadsState).editing
                    val downloads = (downloadsState.value as DownloadsState).items
                    writer.startGroup(-1268603690)
                    val selectChanged = writer.changed(downloadsViewModel)
                    var selectHandler = writer.rememberedValue()
                    if (selectChanged || selectHandler === empty) {
                        selectHandler = DownloadHandler(downloadsViewModel, 2)
                        writer.updateRememberedValue(selectHandler)
                    }
                    val onSelect = selectHandler as Handler
                    writer.end(false)
                    writer.startGroup(-1268596659)
                    val toggleChanged = writer.changed(downloadsViewModel)
                    var toggleHandler = writer.rememberedValue()
                    if (toggleChanged || toggleHandler === empty) {
                        toggleHandler = DownloadHandler(downloadsViewModel, 3)
                        writer.updateRememberedValue(toggleHandler)
                    }
                    val onToggle = toggleHandler as Handler
                    writer.end(false)
                    writer.startGroup(-1268591347)
                    val removeChanged = writer.changed(downloadsViewModel)
                    var removeHandler = writer.rememberedValue()
                    if (removeChanged || removeHandler === empty) {
                        removeHandler = DownloadHandler(downloadsViewModel, 4)
                        writer.updateRememberedValue(removeHandler)
                    }
                    val onRemove = removeHandler as Handler
                    writer.end(false)
                    DownloadsContent.downloadList(editing, downloads, onSelect, onToggle, onRemove, navigator, writer, 64)
                    writer.end(false)
                }
            }
            16 -> {
                val entry = p1 as BackStackEntry
                val composer = p2 as Composer
                // Read for its side effect before the entry arguments are read. Missing arguments
                // default to an empty string or false.
                PhoneRoute.ROUTE
                val arguments = entry.arguments
                val phoneNumber = arguments?.getString("phone_number") ?: ""
                val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
                val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
                val assetId = arguments?.getString("asset_id") ?: ""
                val writer = composer as CompositionWriter
                writer.startGroup(1177099682)
                val authNavigator = arg1 as AuthNavigator
                // The continue action watches every input it captures, so it is rebuilt only when
                // one of them changes.
                val continueChanged = writer.changed(authNavigator) or writer.changed(assetId) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var continueAction = writer.rememberedValue()
                if (continueChanged || continueAction === empty) {
                    continueAction = LoginRedirect(authNavigator, assetId, proceedToSubscription, backToContentDetails, 1)
                    writer.updateRememberedValue(continueAction)
                }
                val onContinue = continueAction as Action
                writer.end(false)
                writer.startGroup(1177104565)
                val loginAction = arg2 as LoginAction
                // The submit action also watches the phone number, because it captures it too.
                val submitChanged = writer.changed(loginAction) or writer.changed(assetId) or writer.changed(phoneNumber) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var submitAction = writer.rememberedValue()
                if (submitChanged || submitAction === empty) {
                    submitAction = LoginLambda(loginAction, assetId, phoneNumber, proceedToSubscription, backToContentDetails)
                    writer.updateRememberedValue(submitAction)
                }
                val onSubmit = submitAction as Action
                writer.end(false)
                val route = arg3 as AppNavigator

                PhoneScreens.phoneEntryScreen(
                    phoneNumber,
                    onContinue,
                    onSubmit,
                    route,
                    null,
                    writer,
                    0
                )
            }
            else -> {
                val viewModel = p1 as BackStackEntry
                val composable = p2 as Composer
                // Same argument defaults as the phone route. Both redirects capture the same asset
                // and flag values.
                CodeRoute.ROUTE
                val arguments = viewModel.arguments
                val phoneNumber = arguments?.getString("phone_number") ?: ""
                val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
                val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
                val assetId = arguments?.getString("asset_id") ?: ""
                val writer = composable as CompositionWriter
                writer.startGroup(1177127497)
                val subscribeAction = arg1 as SubscribeAction
                val subscriptionChanged = writer.changed(subscribeAction) or writer.changed(assetId) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var subscriptionRedirect = writer.rememberedValue()
                if (subscriptionChanged || subscriptionRedirect === empty) {
                    subscriptionRedirect = SubscriptionRedirect(subscribeAction, assetId, proceedToSubscription, backToContentDetails, 1)
                    writer.updateRememberedValue(subscriptionRedirect)
                }
                val onSubscription = subscriptionRedirect as Action
                writer.end(false)
                writer.startGroup(1177131772)
                val detailsAction = arg3 as SubscribeAction
                val detailsChanged = writer.changed(detailsAction) or writer.changed(assetId) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var detailsRedirect = writer.rememberedValue()
                if (detailsChanged || detailsRedirect === empty) {
                    detailsRedirect = DetailsRedirect(detailsAction, assetId, proceedToSubscription, backToContentDetails, 0)
                    writer.updateRememberedValue(detailsRedirect)
                }
                val onDetails = detailsRedirect as Action
                writer.end(false)
                AppComposables.codeEntryScreen(
                    phoneNumber,
                    onSubscription,
                    arg2 as AppNavigator,
                    onDetails,
                    null,
                    writer,
                    0
                )
            }
        }
        return done
    }
}
