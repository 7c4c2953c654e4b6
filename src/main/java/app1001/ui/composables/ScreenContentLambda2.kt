/*
 * Renders one of several screen bodies through a single three-parameter function object, where the
 * integer variant fixed at construction selects the branch in invoke: variants 0 through 16 each
 * have their own body, and any other value shows the code-entry screen. invoke always takes the
 * Composer second and the changed flags third, and the first parameter carries a RowScope or a
 * NavBackStackEntry for the branches that need one. The slots arg1, arg2 and arg3 hold each
 * branch's inputs as untyped values that are cast only when read. Variants 4 and 10 build further
 * instances (variants 3 and 11) and invoke them with the same composer, so each pair must agree on
 * slot order. Callbacks that must stay stable are cached with rememberedValue inside keyed replace
 * groups and rebuilt only when their captured inputs change; the file-wide opt-in covers the
 * experimental Material 3 SheetState passed to the options sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app1001.ui.composables

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import analytics.TrackScreenView
import app.analytics.EventCallback
import app.cast.EventMapper
import app.download.ui.downloadsContent
import app.download.ui.showDownloadsScreen
import app1001.common.R
import downloads.DownloadsViewModel
import downloads.DownloadsState
import app.cast.ActivityComponentImpl
import app.cast.ComponentFactoryB
import app.category.ui.CategoryViewModel
import app.category.ui.PageDetailViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import app.effects.ColorValue
import app.factory.FunctionReference2
import app.home.SignInNavigationAction
import app.home.tabs.SearchScreen
import app.navigation.AppNavigator
import app.subscription.SubscriptionViewModel
import app.subscription.state.SubscriptionPlanViewState
import app.theme.LocalAppColors
import app.ui.action.ProgramListViewState
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.SubscriptionOptions
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.domain.model.subscription.isFree
import java.time.LocalDate
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Holds three untyped inputs and a variant tag, and invoke casts the inputs to whatever the chosen
 * branch expects, so a slot of the wrong type fails with ClassCastException only during
 * composition. Arity 3 matches invoke's parameters: a scope or back-stack entry, the Composer, and
 * the changed flags as a Number.
 */
class ScreenContentLambda2(
    @JvmField val arg1: Any?,
    @JvmField val variant: Int,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    /**
     * Builds variant 3 and swaps the slots, putting secondaryAction into arg1 and primaryAction
     * into arg3. Those are exactly the slots branch 3 reads them back from, so AboutBody still
     * receives primaryAction first.
     */
    constructor(primaryAction: () -> Unit, secondaryAction: () -> Unit, uiState: AboutUiState) :
        this(secondaryAction, 3, uiState, primaryAction)

    /**
     * Builds variant 1 with the modifier in arg1, the click callback in arg2 and the controls
     * state in arg3, which is the order branch 1 casts them in.
     */
    constructor(modifier: Modifier, onClick: () -> Unit, controls: ControlsState) :
        this(modifier, 1, onClick as Lambda<*>, controls)

    /**
     * Builds variant 5, and branch 5 hands the page and both callbacks to ProfileScreen in this
     * same order.
     */
    constructor(page: Page, onPrimary: () -> Unit, onSecondary: () -> Unit) :
        this(page, 5, onPrimary as Lambda<*>, onSecondary as Lambda<*>)

    /**
     * p2 must be the Composer and p3 the changed flags as a Number in every branch. p1 is read
     * only by variants 2, 12 and 16 and by the fallback, as a RowScope or a NavBackStackEntry, and
     * every path returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // rememberedValue returns Composer.Empty for a slot that has never been written, so
        // comparing against it separates the first composition from a cached callback.
        val empty = Composer.Empty
        val done = Unit
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                // 0x51 is 81. With p3 = 16 the test gives 16, and the body may be skipped; with p3
                // = 17 the low force bit is set, the test gives 17, and the body runs.
                if (((p3 as Number).toInt() and 0x51) == 16) {
                    val writer = composer as Composer
                    // Skipping happens only when the composer reports it may skip; otherwise the
                    // body runs again even with unchanged flags.
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val authState = arg2 as AuthState
                // The badge flag is read from the AuthState in arg2 on each run; arg1 is the icon
                // and arg3 the click callback.
                val shouldShowBadge = authState.isLoggedIn()
                callComposable(composer) {
                    AccountIconButton(
                        Modifier,
                        arg1 as ImageVector,
                        null,
                        false,
                        shouldShowBadge,
                        arg3 as () -> Unit
                    )
                }
            }
            1 -> {
                val composer = p2 as Composer
                val center = Alignment.CenterHorizontally
                val spacing = 10f
                // The same 10 dp radius is used for the clip, the background and the border, so
                // all three follow one rounded outline.
                val shape = RoundedCornerShape(spacing.dp)
                // The theme's accent color is used for the border, the label, the badge ring and
                // the count, so they always match.
                val accent = callComposable(composer) { LocalAppColors.current }.accent()
                // clip comes first, so both the shaded background and the click indication stay
                // inside the rounded corners; the border is appended after clickable on the same
                // shape.
                val modifier = (arg1 as Modifier).clip(shape)
                    .background(ColorValue.SHADE, RoundedCornerShape(spacing.dp))
                    .clickable(onClick = arg2 as () -> Unit)
                val borderWidth = 1f
                val borderedModifier = modifier.border(borderWidth.dp, accent, RoundedCornerShape(spacing.dp))
                val controls = arg3 as ControlsState
                callComposable(composer) {
                    Column(borderedModifier, horizontalAlignment = center) {
                        // The inner column adds 10 dp of padding inside the border and spaces the
                        // label and the badge 8 dp apart, both centred horizontally.
                        Column(
                            Modifier.padding(spacing.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = center
                        ) {
                            val weight = FontWeight.Bold
                            val labelStyle = MaterialTheme.typography.caption
                            // Each label choice sits in its own group, so switching
                            // controls.active replaces the group instead of reusing the other
                            // branch's slots.
                            val label = if (controls.active) stringResource(R.string.filter_button_label_active) else stringResource(R.string.filter_button_label)
                            Text(label, Modifier, accent, fontWeight = weight, textAlign = TextAlign.Center, style = labelStyle)
                            // The count badge appears only when active.
                            if (controls.active) {
                                val circle = CircleShape
                                // The badge is a 24 dp circle that is clipped and outlined with
                                // the same 1 dp accent stroke as the outer box.
                                Box(
                                    Modifier.clip(circle).size(24.dp).border(borderWidth.dp, accent, circle),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The count reuses the caption style but sets proportional
                                    // line-height alignment with no trimming at top or bottom.
                                    val countStyle = labelStyle.copy(
                                        lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Proportional, LineHeightStyle.Trim.None)
                                    )
                                    Text(
                                        controls.count.toString(), Modifier, accent, fontWeight = weight,
                                        textAlign = TextAlign.Center, style = countStyle
                                    )
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Mask 6 covers the scope's change bits. When the caller leaves them unset, the
                // composer is asked and adds 4 if the scope changed or 2 if it is the same; for
                // example, changed = 16 with the same scope gives dirty = 18.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // 0x13 is 19. dirty = 18 gives 18 and allows a skip, while dirty = 20 (scope
                // changed) gives 16 and runs the body.
                if ((dirty and 0x13) == 18) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val center = Alignment.CenterVertically
                val navigationIcon = arg1 as Function2<*, *, *>?
                val title = arg2 as Function2<*, *, *>
                val actions = arg3 as Function3<*, *, *, *>
                callComposable(composer) {
                    // With no navigation icon, a 12 dp spacer keeps the title away from the start
                    // edge; with an icon, a full-height slot 68 dp wide holds it.
                    if (navigationIcon == null) {
                        Spacer(Modifier.width(12.dp))
                    } else {
                        Row(Modifier.fillMaxHeight().width(68.dp), verticalAlignment = center) {
                            // Full alpha when the content color contrasts with the palette,
                            // reduced otherwise
                            CompositionLocalProvider(
                                LocalContentAlpha provides ContentAlpha.high,
                                content = asComposable(navigationIcon as (Composer, Int) -> Unit)
                            )
                        }
                    }
                    // weight exists only on RowScope, so the title row is built inside the
                    // received scope and takes all the width left by the icon slot and the
                    // actions.
                    with(scope) {
                        Row(Modifier.fillMaxHeight().weight(1.0f), verticalAlignment = center) {
                            // Title content gets h6 as its default text style and high content
                            // alpha.
                            ProvideTextStyle(MaterialTheme.typography.h6) {
                                CompositionLocalProvider(
                                    LocalContentAlpha provides ContentAlpha.high,
                                    content = asComposable(title as (Composer, Int) -> Unit)
                                )
                            }
                        }
                    }
                    // Actions get medium content alpha and are packed toward the end, and the
                    // actions lambda receives the inner Row's scope.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Row(
                            Modifier.fillMaxHeight(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = center,
                            content = asComposable(actions as (RowScope, Composer, Int) -> Unit)
                        )
                    }
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val primaryAction = arg3 as () -> Unit
                val secondaryAction = arg1 as () -> Unit
                val uiState = arg2 as AboutUiState
                // Surface gives AboutBody the theme's background and content colors.
                callComposable(composer) {
                    Surface {
                        AboutBody(uiState, primaryAction, secondaryAction)
                    }
                }
            }
            4 -> {
                val writer = p2 as Composer
                // These keyed groups wrap ViewModel lookup. The same keys are used in branch 10,
                // so the structure must stay identical for slot matching.
                // Composition fails immediately here when no store owner is in scope.
                val viewModel = callComposable(writer) { hiltViewModel<AboutViewModel>() }
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED, so value is the most recent state emitted by then.
                val value = callComposable(writer) { viewModel.uiState.collectAsStateWithLifecycle() }.value
                val onNavigateToMenuTypes = arg2 as () -> Unit
                val onNavigateToContinueWatch = arg3 as () -> Unit
                // Through the three-argument constructor this becomes variant 3, with
                // onNavigateToContinueWatch in arg1 and onNavigateToMenuTypes in arg3. AboutBody
                // therefore gets the menu-types navigation as its primary action.
                val body = ScreenContentLambda2(onNavigateToMenuTypes, onNavigateToContinueWatch, value)
                // The wrapper passes a null first argument, which variant 3 never reads, and
                // forwards the composer and flags; arg1 is AboutScreen's own callback.
                callComposable(writer) { AboutScreen(arg1 as () -> Unit, asComposable { c: Composer, changed: Int -> body.invoke(null, c, changed) }) }
            }
            5 -> {
                val composer = p2 as Composer
                val onPrimary = arg2 as () -> Unit
                val onSecondary = arg3 as () -> Unit
                callComposable(composer) {
                    ProfileScreen(arg1 as Page, onPrimary, onSecondary)
                    // Screens that are tracked call TrackScreenView after the screen inside the
                    // same composable call, passing a display name and a short key.
                    TrackScreenView("Profile", "profile")
                }
            }
            6 -> {
                val composer = p2 as Composer
                val rangeState = arg2 as State<*>
                // All three dates come from the same ProgramListViewState. Reading
                // rangeState.value here subscribes this scope, so a new state recomposes the
                // dialog with the new bounds.
                val selectedDate = (rangeState.value as ProgramListViewState).selectedDate
                val minimumDate = (rangeState.value as ProgramListViewState).epgStartDay.toLocalDate()
                val maximumDate = (rangeState.value as ProgramListViewState).epgEndDay.toLocalDate()
                val writer = composer as Composer
                // Replace-group keys must stay constant. Each cached callback sits in its own
                // group, so rememberedValue reads the slot that was written at the same position
                // on the previous pass.
                writer.startReplaceGroup(-1769205255)
                val dateReference = arg1 as (Any?) -> Unit
                // A different dateReference instance rebuilds the wrapper; otherwise the cached
                // lambda is reused, and onDateSelected keeps the same identity across
                // recompositions.
                val referenceChanged = writer.changed(dateReference)
                var selectHandler = writer.rememberedValue()
                if (referenceChanged || selectHandler === empty) {
                    selectHandler = { date: LocalDate -> dateReference(date) }
                    writer.updateRememberedValue(selectHandler)
                }
                val onDateSelected = selectHandler as (LocalDate) -> Unit
                writer.endReplaceGroup()
                writer.startReplaceGroup(-1769199957)
                var dismissAction = writer.rememberedValue()
                // The dismiss lambda is cached only on first composition and is never keyed on
                // arg3, so it keeps writing false into the MutableState captured at that time.
                if (dismissAction === empty) {
                    val showCalendar = arg3 as MutableState<Boolean>
                    dismissAction = { showCalendar.value = false }
                    writer.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as () -> Unit
                writer.endReplaceGroup()
                callComposable(writer) { EpgDatePickerDialog(selectedDate, minimumDate, maximumDate, onDateSelected, onDismiss) }
            }
            7 -> {
                val composer = p2 as Composer
                val arg21 = arg2 as (Any?) -> Unit
                val arg31 = arg3 as EventMapper
                callComposable(composer) {
                    // arg2 goes to EpgScreen as the event handler and the EventMapper in arg3 as
                    // the play handler.
                    EpgScreen(arg1 as Page, onEvent = arg21, onPlay = arg31)
                    TrackScreenView("EPG", "epg")
                }
            }
            8 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x51) == 16) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val modifier = Modifier.wrapContentSize()
                // Unlike variant 0, the login flag comes from a State holding AuthState. Reading
                // its value here makes a change in auth state recompose the button.
                val loggedIn = ((arg3 as State<*>).value as AuthState).isLoggedIn
                val onClick = arg2 as () -> Unit
                callComposable(composer) { AccountIconButton(modifier, arg1 as ImageVector, null, false, loggedIn, onClick) }
            }
            9 -> {
                val composer = p2 as Composer
                val navigator = arg2 as FunctionReference2
                val openAction = arg3 as SignInNavigationAction
                callComposable(composer) {
                    // arg1 is the event callback, arg2 the navigation factory and arg3 the sign-in
                    // action.
                    SearchScreen(eventCallback = arg1 as EventCallback, factory = navigator, navigationAction = openAction)
                    TrackScreenView("Search", "search")
                }
            }
            10 -> {
                val writer = p2 as Composer
                // hiltViewModel scopes SubscriptionViewModel to the nearest ViewModelStoreOwner,
                // so recompositions keep getting the same instance.
                val subscriptionViewModel = callComposable(writer) { hiltViewModel<SubscriptionViewModel>() }
                val state = callComposable(writer) { subscriptionViewModel.state.collectAsState() }
                // Free users go to the subscribe flow with purchase handling. Subscribers go to
                // the manage screen.
                val free = isFree(state.value.packageCode)
                val backAction = arg2 as () -> Unit
                if (free) {
                    writer.startReplaceGroup(386540976)
                    val purchaseFlow = arg1 as (Any?) -> Any?
                    writer.startReplaceGroup(-1788634523)
                    // The purchase wrapper is rebuilt only when arg1 changes. It discards the
                    // flow's return value so that it fits the (Any?) -> Unit shape
                    // ManageSubscriptionBody takes.
                    val flowChanged = writer.changed(purchaseFlow)
                    var purchaseHandler = writer.rememberedValue()
                    if (flowChanged || purchaseHandler === empty) {
                        purchaseHandler = { item: Any? -> purchaseFlow(item); Unit }
                        writer.updateRememberedValue(purchaseHandler)
                    }
                    val onPurchase = purchaseHandler as (Any?) -> Unit
                    writer.endReplaceGroup()
                    callComposable(writer) {
                        ManageSubscriptionBody(state.value, backAction, onPurchase)
                        TrackScreenView("Subscription", "manage_subscribe")
                    }
                    writer.endReplaceGroup()
                } else {
                    writer.startReplaceGroup(388451041)
                    val openPackage = arg3 as Function3<Any, Any, Any, Unit>
                    // onDetails is a new lambda on every pass. It ignores items with no
                    // subscription; otherwise it passes the packageCode, the source name or an
                    // empty string, and the code parsed as an Int or 0. For example, code "12"
                    // gives 12, while "A1" or null gives 0.
                    val onDetails = { item: Any? ->
                        val subscription = (item as SubscriptionPlanViewState).subscription
                        if (subscription != null) {
                            openPackage(subscription.packageCode, subscription.source?.name ?: "", subscription.code?.toIntOrNull() ?: 0)
                        }
                    }
                    // Runs variant 11 inline with the current state in arg1, the back action in
                    // arg2 and onDetails in arg3. The flags are 0, and 0 and 0x51 = 0, which is
                    // not 16, so this call never takes the skip path.
                    ScreenContentLambda2(state.value, 11, backAction, onDetails).invoke(null, writer, 0)
                    writer.endReplaceGroup()
                }
            }
            11 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val backAction = arg2 as () -> Unit
                val subscriptionState = arg1 as SubscriptionPlanViewState
                // arg3 here is whichever item handler variant 10 built for a subscribed user.
                val handler = arg3 as (Any?) -> Unit
                callComposable(composer) {
                    Surface {
                        ManageSubscriptionBody(subscriptionState, backAction, handler)
                    }
                }
            }
            12 -> {
                val entry = p1 as NavBackStackEntry
                val composer = p2 as Composer
                val arguments = entry.arguments
                // A missing bundle or missing key falls back to an empty string, so the factory
                // always receives non-null text.
                val title = arguments?.getString("categoryTitle") ?: ""
                val categoryId = arguments?.getString("categoryId") ?: ""
                val categoryType = arguments?.getString("categoryType") ?: ""
                val page = arg1 as Page
                val writer = composer as Composer
                writer.startReplaceGroup(1044870122)
                val context = callComposable(writer) { LocalContext.current }
                // The Activity in LocalContext must be a Hilt component manager whose component is
                // ActivityComponentImpl; otherwise a cast fails here. service1 supplies the
                // factory handed to PageDetailViewModelFactory.
                val factory = ((context as Activity as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl)
                    .service1.get() as ComponentFactoryB
                val creator = PageDetailViewModelFactory(factory, page, categoryId, title, categoryType, "")
                val viewModel = callComposable(writer) {
                    // Passing entry as the store owner ties the CategoryViewModel to this
                    // back-stack entry. creator is used only when that entry's store does not yet
                    // hold a CategoryViewModel under the default key.
                    viewModel(CategoryViewModel::class, entry, null, creator, entry.defaultViewModelCreationExtras)
                }
                val categoryViewModel = viewModel as CategoryViewModel
                writer.endReplaceGroup()
                callComposable(composer) {
                    // The screen redraws for each state the view model's flow emits, and
                    // loadNextPage is bound to that same instance so paging updates the state
                    // being shown.
                    val state = categoryViewModel.asFlow().collectAsState()
                    CategoryScreen(state.value, categoryViewModel::loadNextPage, arg2 as () -> Unit, arg3 as (Any?) -> Unit)
                    // The category title also serves as the tracked screen name, so a missing
                    // title is tracked as an empty string.
                    TrackScreenView(title, "category")
                }
            }
            13 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val optionsState = arg1 as SubscriptionOptions
                val sheetStatus = arg2 as SheetState
                val onDismiss = arg3 as () -> Unit
                // The options, the sheet state and the dismiss callback go to OptionsSheetBody in
                // the same order as the slots.
                callComposable(composer) { OptionsSheetBody(optionsState, sheetStatus, onDismiss) }
            }
            14 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                // Only the show's seasons list is passed on; arg1 is the current season, and arg3
                // becomes the picker's callback.
                val seasons = (arg2 as Show).seasons
                callComposable(composer) { SeasonPicker(arg1 as Season, seasons, arg3 as (Any?) -> Unit) }
            }
            15 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val writer = composer as Composer
                    if (writer.skipping) {
                        writer.skipToGroupEnd()
                        return done
                    }
                }
                val downloadsState = arg3 as State<*>
                // A non-empty selectedId means one item is open: length 0 shows the list, and any
                // greater length shows that item's detail.
                val selectedIdLength = (downloadsState.value as DownloadsState).selectedId.length
                val downloadsViewModel = arg1 as DownloadsViewModel
                val navigator = arg2 as EventMapper

                if (selectedIdLength > 0) {
                    val writer = composer as Composer
                    // The detail view and the list view use replace groups with different keys, so
                    // switching between them drops the other view's remembered handlers.
                    writer.startReplaceGroup(-672851924)
                    // first needs an item whose id equals selectedId and throws
                    // NoSuchElementException when none does. The match must also be a
                    // DownloadItemShow for the cast below to succeed.
                    val selectedDownload = (downloadsState.value as DownloadsState).items.first {
                        (it as DownloadItem).id == (downloadsState.value as DownloadsState).selectedId
                    }

                    val selectedItem = selectedDownload as DownloadItemShow
                    writer.startReplaceGroup(-1268629074)
                    // Every handler in both views is keyed only on the view model instance. Each
                    // survives recompositions and is rebuilt only when a different
                    // DownloadsViewModel arrives in arg1.
                    val closeChanged = writer.changed(downloadsViewModel)
                    var closeAction = writer.rememberedValue()
                    if (closeChanged || closeAction === empty) {
                        closeAction = DownloadAction(downloadsViewModel, 2)
                        writer.updateRememberedValue(closeAction)
                    }
                    val onClose = closeAction as () -> Unit
                    writer.endReplaceGroup()
                    writer.startReplaceGroup(-1268620083)
                    val clickChanged = writer.changed(downloadsViewModel)
                    var clickHandler = writer.rememberedValue()
                    if (clickChanged || clickHandler === empty) {
                        clickHandler = DownloadHandler(downloadsViewModel, 0)
                        writer.updateRememberedValue(clickHandler)
                    }
                    val onItemClick = clickHandler as (Any?) -> Unit
                    writer.endReplaceGroup()
                    writer.startReplaceGroup(-1268614771)
                    val deleteChanged = writer.changed(downloadsViewModel)
                    var deleteHandler = writer.rememberedValue()
                    if (deleteChanged || deleteHandler === empty) {
                        deleteHandler = DownloadHandler(downloadsViewModel, 1)
                        writer.updateRememberedValue(deleteHandler)
                    }
                    val onItemDelete = deleteHandler as (Any?) -> Unit
                    writer.endReplaceGroup()
                    callComposable(writer) { showDownloadsScreen(selectedItem, onClose, onItemClick, onItemDelete, navigator) }
                    writer.endReplaceGroup()
                } else {
                    val writer = composer as Composer
                    writer.startReplaceGroup(-672169986)
                    // editing and items are read from the same state snapshot that chose this
                    // path.
                    val editing = (downloadsState.value as DownloadsState).editing
                    val downloads = (downloadsState.value as DownloadsState).items
                    writer.startReplaceGroup(-1268603690)
                    val selectChanged = writer.changed(downloadsViewModel)
                    var selectHandler = writer.rememberedValue()
                    if (selectChanged || selectHandler === empty) {
                        selectHandler = DownloadHandler(downloadsViewModel, 2)
                        writer.updateRememberedValue(selectHandler)
                    }
                    val onSelect = selectHandler as (Any?) -> Unit
                    writer.endReplaceGroup()
                    writer.startReplaceGroup(-1268596659)
                    val toggleChanged = writer.changed(downloadsViewModel)
                    var toggleHandler = writer.rememberedValue()
                    if (toggleChanged || toggleHandler === empty) {
                        toggleHandler = DownloadHandler(downloadsViewModel, 3)
                        writer.updateRememberedValue(toggleHandler)
                    }
                    val onToggle = toggleHandler as (Any?) -> Unit
                    writer.endReplaceGroup()
                    writer.startReplaceGroup(-1268591347)
                    val removeChanged = writer.changed(downloadsViewModel)
                    var removeHandler = writer.rememberedValue()
                    if (removeChanged || removeHandler === empty) {
                        removeHandler = DownloadHandler(downloadsViewModel, 4)
                        writer.updateRememberedValue(removeHandler)
                    }
                    val onRemove = removeHandler as (Any?) -> Unit
                    writer.endReplaceGroup()
                    callComposable(writer) { downloadsContent(editing, downloads, onSelect, onToggle, onRemove, navigator) }
                    writer.endReplaceGroup()
                }
            }
            16 -> {
                val entry = p1 as NavBackStackEntry
                val composer = p2 as Composer
                // Missing arguments default to an empty string or false.
                val arguments = entry.arguments
                // Each argument defaults on its own, so a bundle with only phone_number still
                // gives false flags and an empty asset id.
                val phoneNumber = arguments?.getString("phone_number") ?: ""
                val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
                val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
                val assetId = arguments?.getString("asset_id") ?: ""
                val writer = composer as Composer
                writer.startReplaceGroup(1177099682)
                val authNavigator = arg1 as Function3<Any, Any, Any, Any?>
                // Plain or, rather than ||, makes every changed call run on every pass, which
                // keeps the composer's recorded values in step. Any single difference rebuilds the
                // callback.
                val continueChanged = writer.changed(authNavigator) or writer.changed(assetId) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var continueAction = writer.rememberedValue()
                if (continueChanged || continueAction === empty) {
                    // The continue callback captures the asset id and both flags but not the phone
                    // number, so a new phone number does not rebuild it.
                    continueAction = { authNavigator(assetId, proceedToSubscription, backToContentDetails); Unit }
                    writer.updateRememberedValue(continueAction)
                }
                val onContinue = continueAction as () -> Unit
                writer.endReplaceGroup()
                writer.startReplaceGroup(1177104565)
                val loginAction = arg2 as Function4<Any, Any, Any, Any, Any?>
                val submitChanged = writer.changed(loginAction) or writer.changed(assetId) or writer.changed(phoneNumber) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var submitAction = writer.rememberedValue()
                if (submitChanged || submitAction === empty) {
                    // Unlike continue, submit also passes the phone number, and its change test
                    // includes phoneNumber accordingly.
                    submitAction = { loginAction(assetId, phoneNumber, proceedToSubscription, backToContentDetails); Unit }
                    writer.updateRememberedValue(submitAction)
                }
                val onSubmit = submitAction as () -> Unit
                writer.endReplaceGroup()
                // arg3 is handed to PasswordScreen unwrapped as its last callback.
                val route = arg3 as () -> Unit

                callComposable(writer) {
                    PasswordScreen(
                        phoneNumber,
                        onContinue,
                        onSubmit,
                        route
                    )
                }
            }
            else -> {
                // Every variant value not matched above lands here, so such an instance must
                // receive a NavBackStackEntry in p1 and carry the code-entry callbacks in its
                // slots.
                val viewModel = p1 as NavBackStackEntry
                val composable = p2 as Composer
                // Same argument defaults as the password route. Both redirects capture the same
                // asset and flag values.
                val arguments = viewModel.arguments
                val phoneNumber = arguments?.getString("phone_number") ?: ""
                val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
                val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
                val assetId = arguments?.getString("asset_id") ?: ""
                val writer = composable as Composer
                writer.startReplaceGroup(1177127497)
                // arg1 and arg3 each get a cached redirect keyed on the action and the three
                // captured values, while arg2 goes to CodeEntryScreen directly.
                val subscribeAction = arg1 as Function3<Any, Any, Any, Any?>
                val subscriptionChanged = writer.changed(subscribeAction) or writer.changed(assetId) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var subscriptionRedirect = writer.rememberedValue()
                if (subscriptionChanged || subscriptionRedirect === empty) {
                    subscriptionRedirect = { subscribeAction(assetId, proceedToSubscription, backToContentDetails); Unit }
                    writer.updateRememberedValue(subscriptionRedirect)
                }
                val onSubscription = subscriptionRedirect as () -> Unit
                writer.endReplaceGroup()
                writer.startReplaceGroup(1177131772)
                val detailsAction = arg3 as Function3<Any, Any, Any, Any?>
                val detailsChanged = writer.changed(detailsAction) or writer.changed(assetId) or
                    writer.changed(proceedToSubscription) or writer.changed(backToContentDetails)
                var detailsRedirect = writer.rememberedValue()
                if (detailsChanged || detailsRedirect === empty) {
                    detailsRedirect = { detailsAction(assetId, proceedToSubscription, backToContentDetails); Unit }
                    writer.updateRememberedValue(detailsRedirect)
                }
                val onDetails = detailsRedirect as () -> Unit
                writer.endReplaceGroup()
                callComposable(writer) {
                    // phoneNumber is passed straight to the screen and is captured by neither
                    // redirect.
                    CodeEntryScreen(
                        phoneNumber,
                        onSubscription,
                        arg2 as () -> Unit,
                        onDetails
                    )
                }
            }
        }
        // Every branch that does not take an early skip return ends here with Unit.
        return done
    }
}
