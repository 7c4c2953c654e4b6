package app.ui.composables

import actions.ActionMapper
import adapters.FrameRenderedAdapter
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import app.main.AppData
import app.main.MainViewModel
import app.player.events.ActivityResultRef
import app.player.events.ViewSettings
import app.ui.shared.ProgramUiUtils
import app.ui2.MultiContentLambda
import app1001.common.domain.model.cms.Page
import cast.CastDelegateRef
import client.ClientDefaults
import client.EngineSetupChain
import client.HttpClientBuilder
import commands.EditCommandHandler
import composition.ComposableBlock
import config.HeaderConfigLambda
import dispatch.DispatchLambda
import app.download.ui.DownloadListItemContent
import app.pager.compose.ItemLookup
import drawing.DrawContextRef
import drawing.DrawingUtils
import editing.EditorOptions
import editing.EditorValue
import editing.OffsetTranslator
import effects.ListenerRef
import app.cast.ActivityAccessor
import app.cast.ActivityUpdateHandler
import app.cast.EventMapper
import geometry.Bounds
import geometry.SizeMath
import graphics.BrushRef
import input.NavBackStackEntryStateRef
import input.NavStateHolderRef
import input.ScrollStateRef
import io.ktor.client.plugins.auth.Auth
import kotlin.jvm.internal.Ref
import lists.LazyListBuilder
import lists.ListItemContext
import lists.ListItemsBuilder
import lists.ViewCallback
import mobile.app.Mobile1001Activity
import app.navigation.MainNavGraph
import app.drm.ContentScope
import app.drm.NavCompose
import app.drm.RouteEvent
import nodes.NodeLocals
import offsets.OffsetPacking
import plugins.ClientPlugin
import popup.PopupOptions
import popup.PopupWindowLayout
import app1001.ui.composables.ScreenContentLambda2
import ranges.RangeUtils
import refs.ViewCallbackRef
import requests.RequestDefaultsSetup
import requests.RequestPlugins
import app.compose.ScreenLambda
import ag.MultiActionLambda
import serialization.ContentPlugin
import settings.LanguageSelectionContent
import setup.AuthSetup
import setup.SetupDefaults
import setup.TimeoutSetupLambda
import timeout.TimeoutPlugin
import timing.TimeoutSettings
import units.Direction
import app.home.LegalPageLinkAction
import app.home.PremiumAction

/**
 * Single function object whose behaviour is picked by branch. The meaning and type of each
 * captured slot depends on that branch, and each branch casts the slots to the types it expects.
 */
class NavRouteLambda(
    val firstCaptured: Any?,
    val secondCaptured: Any?,
    val thirdCaptured: Any?,
    val fourthCaptured: Any?,
    val fifthCaptured: Any?,
    val branch: Int,
) : (Any?) -> Any? {

    /**
     * The slots are reordered: adapter goes first and value third. Branch 1 reads them in that
     * order, so changing the order here breaks those casts.
     */
    constructor(
        value: EditorValue,
        adapter: NavStateHolderRef,
        options: EditorOptions,
        editHandler: EditCommandHandler,
        actionHandler: ImeActionHandler,
    ) : this(adapter, options, value, editHandler, actionHandler, 1)

    /**
     * Used for branch 4. The page and the three actions keep their argument order, and
     * changeLanguage fills the fifth slot.
     */
    constructor(
        page: Page,
        firstAction: () -> Any?,
        secondAction: () -> Any?,
        thirdAction: () -> Any?,
        changeLanguage: ViewCallbackRef,
    ) : this(page, firstAction, secondAction, thirdAction, changeLanguage, 4)

    /**
     * Used for branch 7. The content function goes first because branch 7 calls it after the three
     * fixed sections.
     */
    constructor(
        content: Function2<Any?, Any?, Any?>,
        itemContext: ListItemContext,
        firstSection: ComposableBlock,
        secondSection: ComposableBlock,
        thirdSection: ComposableBlock,
    ) : this(content, itemContext, firstSection, secondSection, thirdSection, 7)

    override fun invoke(arg: Any?): Any? {
        when (branch) {
            0 -> {
                run {
                    val drawScope = arg as DrawContextRef
                    // The content is drawn before the cursor, so the cursor line always sits on
                    // top of the text.
                    drawScope.drawContent()

                    val widthFactor = (firstCaptured as ScrollStateRef).alpha.currentValue()

                    // A zero alpha skips the cursor entirely. Any other value is passed to
                    // drawLine as the line alpha.
                    if (widthFactor != 0f) {
                        // El cursor se coloca en el inicio de la seleccion, ya transformado.
                        val selection = (thirdCaptured as EditorValue).selection
                        // The selection packs its start in the upper 32 bits. For example, (5 shl
                        // 32) or 9 gives a start of 5, which is then mapped through the
                        // translator.
                        val offset = (secondCaptured as OffsetTranslator).toTransformed((selection shr 32).toInt())
                        val layoutProxy = (fourthCaptured as SessionScope).layoutResult()
                        val bounds = if (layoutProxy != null) {
                            layoutProxy.layout.cursorRect(offset)
                        } else {
                            // With no layout the cursor falls back to an all-zero rect, so it is
                            // drawn at the left edge with zero height.
                            Bounds(0f, 0f, 0f, 0f)
                        }

                        val strokeWidthPx = drawScope.toPx(CursorDefaults.thickness)
                        val halfStroke = strokeWidthPx / 2
                        // Example: width 100 and a stroke of 2 px give a half stroke of 1 and a
                        // right bound of 99.
                        val rightBound = SizeMath.width(drawScope.getSize_NH_jbRc()) - halfStroke
                        // Mantiene la linea completa dentro del ancho disponible.
                        val animatedX = RangeUtils.atLeast(
                            RangeUtils.atMost(bounds.left + halfStroke, rightBound),
                            halfStroke
                        )

                        // Both ends share the same x, which makes the line vertical from the rect
                        // top to its bottom.
                        val topAnchor = OffsetPacking.pack(animatedX, bounds.top)
                        val bottomAnchor = OffsetPacking.pack(animatedX, bounds.bottom)

                        val blurIntensity = fifthCaptured as BrushRef

                        DrawingUtils.drawLine(
                            drawScope,
                            blurIntensity,
                            topAnchor,
                            bottomAnchor,
                            strokeWidthPx,
                            widthFactor,
                            432
                        )
                    }
                }
                return Unit
            }
            1 -> {
                // The options, value and handlers are copied onto the entry on every call, so the
                // entry always reflects the latest captured values.
                val navBackStackEntry = arg as NavBackStackEntryStateRef
                val backStackEntry = (firstCaptured as NavStateHolderRef).inputNode
                navBackStackEntry.textValue = thirdCaptured as EditorValue
                navBackStackEntry.imeOptions = secondCaptured as EditorOptions
                navBackStackEntry.editCommandHandler = fourthCaptured as EditCommandHandler
                navBackStackEntry.imeActionHandler = fifthCaptured as ImeActionHandler
                // When there is no input node, the field state, selection manager and view
                // settings all become null together.
                navBackStackEntry.fieldState = backStackEntry?.fieldState
                navBackStackEntry.selectionManager = backStackEntry?.selectionManager
                navBackStackEntry.viewSettings = if (backStackEntry != null) {
                    NodeLocals.currentValue(backStackEntry, ActivityResultRef.viewSettingsLocal) as ViewSettings
                } else {
                    null
                }
                return Unit
            }
            2 -> {
                val routeEvent = arg as RouteEvent
                (firstCaptured as Ref.BooleanRef).element = true
                val requestLog = secondCaptured as ArrayList<Any?>
                val currentIndex = requestLog.indexOf(routeEvent)
                // Entradas desde el ultimo indice procesado hasta la actual, incluida.
                val newEvents: List<Any?>

                // Entries from the cursor up to the event, inclusive, are handed over, and the
                // cursor moves past them. Example: cursor 2 and index 4 give entries 2..4, and the
                // cursor becomes 5. The event must not lie before the cursor, or subList throws
                // because from would exceed to.
                if (currentIndex != -1) {
                    val cursor = thirdCaptured as Ref.IntRef
                    val from = cursor.element
                    val to = currentIndex + 1
                    newEvents = requestLog.subList(from, to)
                    cursor.element = to
                } else {
                    // An event missing from the log hands over nothing and leaves the cursor where
                    // it is.
                    newEvents = emptyList()
                }

                val template = routeEvent.destination
                (fourthCaptured as NavCompose).onNavigate(template, fifthCaptured as Bundle, routeEvent, newEvents)

                return Unit
            }
            3 -> {
                // Registers three destinations in this order: the splash screen, the nested main
                // graph, and the init-error screen.
                val navGraphScope = arg as ContentScope
                val scope = thirdCaptured as MutableState<*>
                val transitionAction1 = ViewCallback(scope, 11)
                val transitionAction2 = ScreenLambda(transitionAction1 as Any, 13)

                ProgramUiUtils.addScreen(
                    navGraphScope,
                    "splash",
                    null,
                    null,
                    ComposableBlock(1582675775, transitionAction2, true),
                    6
                )

                // The view model is fetched once per dependency. Each owner is only used for the
                // one property read from it below.
                val currentActivity = firstCaptured as Mobile1001Activity

                val mainViewModel = currentActivity.mainViewModel()
                val connectivityOwner = currentActivity.mainViewModel()
                val vpnOwner = currentActivity.mainViewModel()
                val applicationStateOwner = currentActivity.mainViewModel()
                val safeModeOwner = currentActivity.mainViewModel()
                val wrappedInstance = currentActivity.castDelegateLazy.value as CastDelegateRef

                val authStateOwner = currentActivity.mainViewModel()
                val castErrorOwner = currentActivity.mainViewModel()
                val registerCallback = currentActivity.mainViewModel()
                // This reference calls changeLanguage(String) on the view model that was fetched
                // just above.
                val registerAction = ViewCallbackRef(1, registerCallback, MainViewModel::class.java, "changeLanguage", "changeLanguage(Ljava/lang/String;)V", 0, 9)

                val closeVideoCallback = currentActivity.mainViewModel()
                // This reference calls reloadConfiguration() with no arguments.
                val reloadConfigAction = FrameRenderedAdapter(0, closeVideoCallback, MainViewModel::class.java, "reloadConfiguration", "reloadConfiguration()V", 0, 4)

                val subscriptionOwner = currentActivity.mainViewModel()

                val dispatcher = fourthCaptured as ViewCallbackRef
                val menuItemSelectedAction1 = EventMapper(dispatcher, 0)
                val menuItemSelectedAction2 = EventMapper(dispatcher, 1)
                val menuItemSelectedAction3 = ActionMapper(dispatcher, 13)
                val navigateToFreeVersionAction = ActivityUpdateHandler(currentActivity, 1)
                val orientationSwitchCallback = ActivityAccessor(currentActivity, 1)

                val connectivityManager = connectivityOwner.connectivityManager
                val vpnDetector = vpnOwner.vpnDetector
                val applicationStateFlow = applicationStateOwner.applicationStateFlow
                val intentState = secondCaptured as MutableState<*>
                val authStateFlow = authStateOwner.authStateFlow
                val userSubscriptionTypeFlow = subscriptionOwner.userSubscriptionTypeFlow
                val castErrorFlow = castErrorOwner.castErrorFlow
                val safeModeActivationFlow = safeModeOwner.safeModeActivationFlow

                val mainNavGraph = MainNavGraph(
                    applicationStateFlow,
                    castErrorFlow,
                    connectivityManager,
                    vpnDetector,
                    wrappedInstance,
                    mainViewModel,
                    userSubscriptionTypeFlow,
                    intentState,
                    authStateFlow,
                    menuItemSelectedAction1,
                    menuItemSelectedAction2,
                    registerAction,
                    reloadConfigAction,
                    menuItemSelectedAction3,
                    navigateToFreeVersionAction,
                    safeModeActivationFlow,
                    orientationSwitchCallback
                )

                ProgramUiUtils.addNavigation(
                    navGraphScope,
                    "main_destination",
                    "main",
                    null,
                    null,
                    mainNavGraph,
                    12
                )

                val statusViewModel = currentActivity.mainViewModel()
                val statusAction = ActivityUpdateHandler(currentActivity, 2)
                // The error flag is read once, when the graph is built. Later changes to the state
                // do not reach this screen unless the graph is rebuilt.
                val errorFlag = ((fifthCaptured as MutableState<*>).value as AppData).errorFlag
                val statusFlow = statusViewModel.applicationStateFlow
                val mainUiFactory = ApplicationStatusContent(
                    statusFlow,
                    statusAction,
                    errorFlag
                )

                // The route carries the application status as an optional query argument.
                ProgramUiUtils.addScreen(
                    navGraphScope,
                    "init-error?status={applicationStatus}",
                    null,
                    null,
                    ComposableBlock(798662052, mainUiFactory, true),
                    6
                )

                return Unit
            }
            4 -> {
                // Adds the profile screen and its language selection screen to the same graph.
                val menuRouter = arg as ContentScope
                val onClose = thirdCaptured as () -> Unit
                val changeLang = secondCaptured as () -> Unit
                val page = firstCaptured as Page

                val profileNavGraph = ScreenContentLambda2(page, changeLang, onClose)
                ProgramUiUtils.addScreen(
                    menuRouter,
                    "profile_destination",
                    null,
                    null,
                    ComposableBlock(-1119166127, profileNavGraph, true),
                    6
                )

                val backPress = fourthCaptured as () -> Unit
                val changeLanguage = fifthCaptured as ViewCallbackRef

                // The language screen receives the back action and the changeLanguage reference
                // taken from the fifth slot.
                val languageSelectionNavGraph = LanguageSelectionContent(backPress, changeLanguage, 1)

                ProgramUiUtils.addScreen(
                    menuRouter,
                    "profile/languageSelection",
                    null,
                    null,
                    ComposableBlock(-1096281016, languageSelectionNavGraph, true),
                    6
                )

                return Unit
            }
            5 -> {
                val navGraphBuilder = arg as ContentScope
                val focusViewModel = secondCaptured as LegalPageLinkAction
                val uriActa = firstCaptured as FrameRenderedAdapter
                val uriBrand = thirdCaptured as LegalPageLinkAction
                val showToast = fourthCaptured as DispatchLambda
                val onValidationCodeRetryAction =
                    fifthCaptured as PremiumAction

                // All five captured actions are passed straight on to the voucher screen content.
                val componente =
                    MultiContentLambda(uriActa, focusViewModel, uriBrand, showToast, onValidationCodeRetryAction, 2)

                ProgramUiUtils.addScreen(
                    navGraphBuilder,
                    "voucher_destination",
                    null,
                    null,
                    ComposableBlock(-1205115795, componente, true),
                    6
                )

                return Unit
            }
            6 -> {
                val popupLayout = firstCaptured as PopupWindowLayout
                val layoutParams: WindowManager.LayoutParams = popupLayout.layoutParams
                // The view is attached to the window manager before its parameters are updated, so
                // the update applies to a view that is already attached.
                popupLayout.windowManager.addView(popupLayout, layoutParams)
                popupLayout.updateParameters(
                    secondCaptured as () -> Unit,
                    thirdCaptured as PopupOptions,
                    fourthCaptured as String,
                    fifthCaptured as Direction
                )

                // The returned object wraps the popup layout and is this effect's result.
                return ListenerRef(popupLayout, 13)
            }
            7 -> {
                val lazyListScope = arg as LazyListBuilder

                val tracksList = thirdCaptured as ComposableBlock
                val videosList = fourthCaptured as ComposableBlock
                val audiosList = fifthCaptured as ComposableBlock
                val component = firstCaptured as Function2<Any?, Any?, Any?>

                // The three fixed sections are added before the caller's content, so they always
                // come first in the list.
                LazyListBuilder.addItem(
                    lazyListScope,
                    null,
                    ComposableBlock(-616770516, MultiActionLambda(tracksList, 5), true),
                    3
                )

                LazyListBuilder.addItem(
                    lazyListScope,
                    null,
                    ComposableBlock(-530378781, MultiActionLambda(videosList, 6), true),
                    3
                )

                LazyListBuilder.addItem(
                    lazyListScope,
                    null,
                    ComposableBlock(-266357916, MultiActionLambda(audiosList, 7), true),
                    3
                )

                // The caller's content runs last, adding its items after the fixed sections.
                component.invoke(lazyListScope, secondCaptured as ListItemContext)

                return Unit
            }
            8 -> {
                val httpClientBuilder = arg as HttpClientBuilder
                // Envuelve la configuracion del motor que ya habia.
                val previousEngineSetup = httpClientBuilder.engineSetup
                // The new engine setup keeps a reference to the previous one.
                httpClientBuilder.engineSetup = EngineSetupChain(0, previousEngineSetup)
                val connectivityChangeAction2 = fourthCaptured as Map<*, *>
                val endpoint = thirdCaptured as String

                // Default requests take the endpoint and the header map from the third and fourth
                // slots.
                val connectivityChangeAction3 = HeaderConfigLambda(25, endpoint, connectivityChangeAction2)

                httpClientBuilder.install(RequestPlugins.defaultRequest, RequestDefaultsSetup(connectivityChangeAction3, 0))
                val timeoutPlugin = TimeoutPlugin.key
                val timeoutSettings = fifthCaptured as TimeoutSettings
                httpClientBuilder.install(timeoutPlugin, TimeoutSetupLambda(timeoutSettings, 1))
                // Ktor then throws on non-success response statuses instead of returning them.
                httpClientBuilder.expectSuccess = true
                httpClientBuilder.install(ContentPlugin.key, SetupDefaults.contentSetup)
                httpClientBuilder.install(firstCaptured as ClientPlugin, ClientDefaults.emptySetup)
                // Auth is configured with the setup passed in the second slot.
                httpClientBuilder.install(Auth, secondCaptured as AuthSetup)

                return Unit
            }
            else -> {
                val lazyListBuilder = arg as LazyListBuilder
                val content = firstCaptured as List<Any?>
                // The item count equals the list size, so an empty list adds no items.
                val position = content.size

                // Item keys are looked up from the same list the items are drawn from.
                val key = ItemLookup(content, 7)
                val callback1 = fifthCaptured as EventMapper
                val callback2 = secondCaptured as (Any?) -> Any?
                val callback3 = thirdCaptured as (Any?) -> Any?
                val callback4 = fourthCaptured as (Any?) -> Any?

                val component = DownloadListItemContent(content, callback2, callback3, callback4, callback1)
                (lazyListBuilder as ListItemsBuilder).addItems(position, null, key, ComposableBlock(-632812321, component, true))

                return Unit
            }
        }
    }
}
