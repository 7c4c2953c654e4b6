/*
 * Holds five captured values and a branch number. invoke casts its argument and the captures to
 * the types the chosen branch expects, so one class serves as a cursor draw callback, a text input
 * start callback, a back stack update, three navigation graph builders, a popup effect, two lazy
 * list builders and an HTTP client setup. The secondary constructors fix the capture order and
 * branch for branches 1, 4 and 7. The other branches rely on callers passing captures in the order
 * their code reads them. Two private helpers reach non-public members by reflection: the focused
 * text input node and the back stack insertion method. Every branch returns Unit except branch 6,
 * which returns a disposable result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.composables

import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda as ComposableBlock
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import app.main.MainActivityState
import app.main.MainEvent
import app.main.MainViewModel
import app.analytics.EventCallback
import app.compose.lambda.ComposableLambda
import app.graph.NavGraphBuilders
import app.network.backendJson
import app.ui.compose.callComposable
import app.ui2.MultiContentLambda
import app1001.common.domain.model.cms.Page
import app.download.ui.DownloadListItemContent
import app1001.common.domain.model.download.DownloadItem
import app.cast.ActivityAccessor
import app.cast.ActivityUpdateHandler
import app.cast.EventMapper
import app.cast2.CastDelegate
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlin.jvm.internal.Ref
import mobile.app.Mobile1001Activity
import app.navigation.MainNavGraph
import app1001.ui.composables.ScreenContentLambda2
import settings.LanguageSelectionContent
import splash.SplashRoute
import app.home.LegalPageLinkAction
import app.home.PremiumAction

/**
 * The two handler aliases match the parameter types startInput takes in branch 1. ListItemContext
 * is plain Any, so any value passes as the item context.
 */
private typealias ImeActionHandler = (ImeAction) -> Unit
private typealias EditCommandHandler = (List<EditCommand>) -> Unit
private typealias AuthSetup = Auth.() -> Unit
private typealias ListItemContext = Any

/** The text input node [LegacyPlatformTextInputServiceAdapter] holds while a text field is focused (a protected member). */
private val LegacyPlatformTextInputServiceAdapter.inputNode: LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode?
    get() = LegacyPlatformTextInputServiceAdapter::class.java.getDeclaredMethod("getTextInputModifierNode")
        .apply { isAccessible = true }.invoke(this) as LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode?

/** Adds [entry] for [destination] and the restored [restored] entries to this controller's back stack. */
private fun NavController.onNavigate(destination: NavDestination, args: Bundle?, entry: NavBackStackEntry, restored: List<Any?>) {
    // The method is looked up by name and exact parameter types on each call. If the name or
    // signature differs, getDeclaredMethod throws NoSuchMethodException, and any exception from
    // the target method arrives wrapped in InvocationTargetException.
    NavController::class.java.getDeclaredMethod(
        "addEntryToBackStack", NavDestination::class.java, Bundle::class.java, NavBackStackEntry::class.java, List::class.java
    ).apply { isAccessible = true }.invoke(this, destination, args, entry, restored)
}

/**
 * The branch number picks the code path in invoke, and each path casts the captures to fixed
 * types. A capture of the wrong type therefore fails with ClassCastException only when invoke
 * runs, not at construction.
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
     * Reorders the arguments so branch 1 finds the adapter first, the IME options second and the
     * field value third, with the edit and action handlers last.
     */
    internal constructor(
        value: TextFieldValue,
        adapter: LegacyPlatformTextInputServiceAdapter,
        options: ImeOptions,
        editHandler: EditCommandHandler,
        actionHandler: ImeActionHandler,
    ) : this(adapter, options, value, editHandler, actionHandler, 1)

    /**
     * Stores page and then the three actions and the language changer in order, for branch 4.
     * There firstAction is read as changeLang for the profile screen, secondAction as onClose, and
     * thirdAction as the language screen's back press.
     */
    constructor(
        page: Page,
        firstAction: () -> Any?,
        secondAction: () -> Any?,
        thirdAction: () -> Any?,
        changeLanguage: (Any?) -> Any?,
    ) : this(page, firstAction, secondAction, thirdAction, changeLanguage, 4)

    /**
     * For branch 7, the three sections become the first three list items in the order given, and
     * content runs after them with itemContext.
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
            // Branch 0 draws the text field content first, so the cursor line is painted on top of
            // it.
            0 -> {
                run {
                    val drawScope = arg as ContentDrawScope
                    drawScope.drawContent()

                    // cursorAlpha is also the line's alpha. While it is 0 only the content is
                    // drawn, and the selection, offset mapping and layout are never read.
                    val widthFactor = (firstCaptured as CursorAnimationState).cursorAlpha

                    if (widthFactor != 0f) {
                        // El cursor se coloca en el inicio de la seleccion, ya transformado.
                        val selection = (thirdCaptured as TextFieldValue).selection
                        // originalToTransformed moves the raw text offset into the displayed text,
                        // because getCursorRect works on the laid-out, transformed text.
                        val offset = (secondCaptured as OffsetMapping).originalToTransformed(selection.start)
                        val layoutProxy = (fourthCaptured as LegacyTextFieldState).layoutResult
                        // Without a layout result the cursor rect is empty at the origin, so the
                        // line is drawn at x = halfStroke with both ends at y 0.
                        val bounds = if (layoutProxy != null) {
                            layoutProxy.value.getCursorRect(offset)
                        } else {
                            Rect(0f, 0f, 0f, 0f)
                        }

                        // The thickness is converted from dp with the draw scope's density. x is
                        // shifted right by half of it, so the stroke's left edge lines up with the
                        // cursor rect's left edge.
                        val strokeWidthPx = with(drawScope) { DefaultCursorThickness.toPx() }
                        val halfStroke = strokeWidthPx / 2
                        val rightBound = drawScope.size.width - halfStroke
                        // Mantiene la linea completa dentro del ancho disponible.
                        val animatedX = (bounds.left + halfStroke).coerceAtMost(rightBound).coerceAtLeast(halfStroke)

                        val topAnchor = Offset(animatedX, bounds.top)
                        val bottomAnchor = Offset(animatedX, bounds.bottom)

                        val blurIntensity = fifthCaptured as Brush

                        drawScope.drawLine(
                            blurIntensity,
                            topAnchor,
                            bottomAnchor,
                            strokeWidthPx,
                            alpha = widthFactor
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val navBackStackEntry = arg as LegacyTextInputMethodRequest
                // The input node is read through the reflective getter at the moment input starts.
                // It is nullable and is passed to startInput as is, together with the captured
                // value, options and both handlers.
                val backStackEntry = (firstCaptured as LegacyPlatformTextInputServiceAdapter).inputNode
                navBackStackEntry.startInput(
                    thirdCaptured as TextFieldValue,
                    backStackEntry,
                    secondCaptured as ImeOptions,
                    fourthCaptured as EditCommandHandler,
                    fifthCaptured as ImeActionHandler
                )
                return Unit
            }
            2 -> {
                // Branch 2 sets the shared flag ref to true on every call, whether or not the
                // entry is found in the log.
                val routeEvent = arg as NavBackStackEntry
                (firstCaptured as Ref.BooleanRef).element = true
                val requestLog = secondCaptured as ArrayList<Any?>
                val currentIndex = requestLog.indexOf(routeEvent)
                // Entradas desde el ultimo indice procesado hasta la actual, incluida.
                val newEvents: List<Any?>

                // Example: log [a, b, c] with cursor 0 and entry b at index 1 gives subList(0, 2)
                // = [a, b] and moves the cursor to 2; a later call for c passes [c]. An entry
                // missing from the log passes an empty list and leaves the cursor unchanged.
                if (currentIndex != -1) {
                    val cursor = thirdCaptured as Ref.IntRef
                    val from = cursor.element
                    val to = currentIndex + 1
                    // subList needs cursor ≤ index + 1 and throws IllegalArgumentException
                    // otherwise. The result is a view backed by requestLog, not a copy.
                    newEvents = requestLog.subList(from, to)
                    cursor.element = to
                } else {
                    newEvents = emptyList()
                }

                // The entry's own destination, the nullable captured Bundle and the slice go to
                // the reflective addEntryToBackStack helper above.
                val template = routeEvent.destination
                (fourthCaptured as NavController).onNavigate(template, fifthCaptured as Bundle?, routeEvent, newEvents)

                return Unit
            }
            3 -> {
                // Branch 3 registers three routes on the builder in this order: splash, the nested
                // main graph, and the init-error screen.
                val navGraphScope = arg as NavGraphBuilder
                val scope = thirdCaptured as MutableState<Any?>
                // Splash receives a callback that writes true into thirdCaptured's state. The
                // composable block runs SplashRoute.show through callComposable with the composer
                // it is given.
                val transitionAction1 = { scope.value = true }
                val transitionAction2 = { _: NavBackStackEntry, composer: Composer, _: Int -> callComposable(composer) { SplashRoute.show(null, transitionAction1) } }

                NavGraphBuilders.composable(
                    navGraphScope,
                    "splash",
                    null,
                    null,
                    ComposableLambda(1582675775, transitionAction2, true),
                    6
                )

                // firstCaptured must be the activity, because every view model lookup and the cast
                // delegate below come from it.
                val currentActivity = firstCaptured as Mobile1001Activity

                // mainViewModel() is called once for each value taken below, and each result is
                // used only for the property read from it.
                val mainViewModel = currentActivity.mainViewModel()
                val connectivityOwner = currentActivity.mainViewModel()
                val vpnOwner = currentActivity.mainViewModel()
                val applicationStateOwner = currentActivity.mainViewModel()
                val safeModeOwner = currentActivity.mainViewModel()
                // The delegate is read from castDelegateLazy now, while the graph is built, not
                // when a route opens.
                val wrappedInstance = currentActivity.castDelegateLazy.value as CastDelegate

                val authStateOwner = currentActivity.mainViewModel()
                val castErrorOwner = currentActivity.mainViewModel()
                val registerCallback = currentActivity.mainViewModel()
                // Wraps MainViewModel.changeLanguage, which takes a String and returns void, as an
                // event callback for the main graph.
                val registerAction = EventCallback(1, registerCallback, MainViewModel::class.java, "changeLanguage", "changeLanguage(Ljava/lang/String;)V", 0, 9)

                val closeVideoCallback = currentActivity.mainViewModel()
                // This is a bound method reference, so reloadConfiguration runs on that view model
                // instance whenever the graph calls it.
                val reloadConfigAction = closeVideoCallback::reloadConfiguration

                val subscriptionOwner = currentActivity.mainViewModel()

                // fourthCaptured dispatches MainEvent values. Two EventMapper wrappers over it and
                // the raw dispatcher itself all go into MainNavGraph.
                val dispatcher = fourthCaptured as (MainEvent) -> Unit
                val menuItemSelectedAction1 = EventMapper(dispatcher, 0)
                val menuItemSelectedAction2 = EventMapper(dispatcher, 1)
                val menuItemSelectedAction3 = dispatcher
                val navigateToFreeVersionAction = ActivityUpdateHandler(currentActivity, 1)
                val orientationSwitchCallback = ActivityAccessor(currentActivity, 1)

                val connectivityManager = connectivityOwner.connectivityManager
                val vpnDetector = vpnOwner.vpnDetector
                val applicationStateFlow = applicationStateOwner.applicationStateFlow
                // secondCaptured is passed to MainNavGraph as the same MutableState object, not as
                // a snapshot of its current Intent.
                val intentState = secondCaptured as MutableState<android.content.Intent?>
                val authStateFlow = authStateOwner.authStateFlow
                val userSubscriptionTypeFlow = subscriptionOwner.userSubscriptionTypeFlow
                val castErrorFlow = castErrorOwner.castErrorFlow
                val safeModeActivationFlow = safeModeOwner.safeModeActivationFlow

                // Arguments are positional, so this order must stay in step with MainNavGraph's
                // parameters.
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

                // Nests mainNavGraph under the two route strings given here; the routes inside it
                // come from MainNavGraph.
                NavGraphBuilders.navigation(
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
                // fifthCaptured's state value is read once here, while the graph is built, not
                // each time the init-error screen composes.
                val errorFlag = ((fifthCaptured as androidx.compose.runtime.State<*>).value as MainActivityState).isAppLoading
                val statusFlow = statusViewModel.applicationStateFlow
                val mainUiFactory = ApplicationStatusContent(
                    statusFlow,
                    statusAction,
                    errorFlag
                )

                // The route declares an applicationStatus placeholder, but this composable ignores
                // the back stack entry. It shows only the flow, action and flag captured above.
                NavGraphBuilders.composable(
                    navGraphScope,
                    "init-error?status={applicationStatus}",
                    null,
                    null,
                    ComposableLambda(798662052, { _: NavBackStackEntry, composer: Composer, _: Int -> callComposable(composer) { mainUiFactory.Content() } }, true),
                    6
                )

                return Unit
            }
            4 -> {
                // Branch 4 registers the profile screen and then its language selection screen on
                // the builder.
                val menuRouter = arg as NavGraphBuilder
                val onClose = thirdCaptured as () -> Unit
                val changeLang = secondCaptured as () -> Unit
                val page = firstCaptured as Page

                val profileNavGraph = ScreenContentLambda2(page, changeLang, onClose)
                NavGraphBuilders.composable(
                    menuRouter,
                    "profile_destination",
                    null,
                    null,
                    ComposableLambda(-1119166127, profileNavGraph, true),
                    6
                )

                val backPress = fourthCaptured as () -> Unit
                val changeLanguage = fifthCaptured as (Any?) -> Any?

                val languageSelectionNavGraph = LanguageSelectionContent(backPress, changeLanguage, 1)

                NavGraphBuilders.composable(
                    menuRouter,
                    "profile/languageSelection",
                    null,
                    null,
                    ComposableLambda(-1096281016, languageSelectionNavGraph, true),
                    6
                )

                return Unit
            }
            5 -> {
                // Branch 5 registers one voucher route. The five captures go to MultiContentLambda
                // in capture order, and the composable calls it with the back stack entry each
                // time it composes.
                val navGraphBuilder = arg as NavGraphBuilder
                val focusViewModel = secondCaptured as LegalPageLinkAction
                val uriActa = firstCaptured as () -> Unit
                val uriBrand = thirdCaptured as LegalPageLinkAction
                val showToast = fourthCaptured as app.lambda.DispatchLambda
                val onValidationCodeRetryAction =
                    fifthCaptured as PremiumAction

                val componente =
                    MultiContentLambda(uriActa, focusViewModel, uriBrand, showToast, onValidationCodeRetryAction, 2)

                NavGraphBuilders.composable(
                    navGraphBuilder,
                    "voucher_destination",
                    null,
                    null,
                    ComposableLambda(-1205115795, { entry: NavBackStackEntry, composer: Composer, _: Int -> callComposable(composer) { componente(entry) } }, true),
                    6
                )

                return Unit
            }
            6 -> {
                // Branch 6 ignores arg. It attaches the popup view to the window manager with the
                // popup's own layout params, then applies the dismiss callback, properties, string
                // and layout direction.
                val popupLayout = firstCaptured as PopupLayout
                val layoutParams: WindowManager.LayoutParams = popupLayout.params
                popupLayout.context.getSystemService(WindowManager::class.java).addView(popupLayout, layoutParams)
                popupLayout.updateParameters(
                    secondCaptured as () -> Unit,
                    thirdCaptured as PopupProperties,
                    fourthCaptured as String,
                    fifthCaptured as LayoutDirection
                )

                // The returned result undoes the setup: dispose first disposes the popup's
                // composition and then dismisses the popup.
                return object : DisposableEffectResult {
                    override fun dispose() {
                        popupLayout.disposeComposition()
                        popupLayout.dismiss()
                    }
                }
            }
            7 -> {
                val lazyListScope = arg as LazyListScope

                val tracksList = thirdCaptured as ComposableBlock
                val videosList = fourthCaptured as ComposableBlock
                val audiosList = fifthCaptured as ComposableBlock
                val component = firstCaptured as Function2<Any?, Any?, Any?>

                // Each item forwards the composer and changed flags straight to its section block,
                // with no key or content type. The sections render in the order third, fourth and
                // fifth capture.
                lazyListScope.item(
                    null,
                    null,
                    ComposableLambda(-616770516, { _: LazyItemScope, composer: Composer, changed: Int -> tracksList.invoke(composer, changed) }, true) as @androidx.compose.runtime.Composable LazyItemScope.() -> Unit
                )

                lazyListScope.item(
                    null,
                    null,
                    ComposableLambda(-530378781, { _: LazyItemScope, composer: Composer, changed: Int -> videosList.invoke(composer, changed) }, true) as @androidx.compose.runtime.Composable LazyItemScope.() -> Unit
                )

                lazyListScope.item(
                    null,
                    null,
                    ComposableLambda(-266357916, { _: LazyItemScope, composer: Composer, changed: Int -> audiosList.invoke(composer, changed) }, true) as @androidx.compose.runtime.Composable LazyItemScope.() -> Unit
                )

                // content runs after the three items, so anything it adds to lazyListScope appears
                // below them; it receives secondCaptured as its second argument.
                component.invoke(lazyListScope, secondCaptured as ListItemContext)

                return Unit
            }
            8 -> {
                // Branch 8 configures a Ktor client: base URL and headers, one timeout for all
                // three limits, non-2xx responses treated as errors, JSON content negotiation,
                // then the captured plugin and Auth.
                val httpClientBuilder = arg as HttpClientConfig<io.ktor.client.engine.HttpClientEngineConfig>
                // Envuelve la configuracion del motor que ya habia.
                val previousEngineSetup = httpClientBuilder.engineConfig
                // The old lambda must be read into a local first, because reading engineConfig
                // inside the new lambda would call the new lambda itself.
                httpClientBuilder.engineConfig = { previousEngineSetup(this) }
                val connectivityChangeAction2 = fourthCaptured as Map<String, String>
                val endpoint = thirdCaptured as String

                // Each request starts from endpoint as its URL and gets every header in the map
                // appended; an empty map adds none.
                httpClientBuilder.defaultRequest {
                    url(endpoint)
                    connectivityChangeAction2.forEach { (name, value) -> headers.append(name, value) }
                }
                val timeoutPlugin = HttpTimeout
                // Example: a captured 30000 becomes 30000L ms for the request, connect and socket
                // timeouts; a Double such as 1500.9 truncates to 1500.
                val timeoutSettings = (fifthCaptured as Number).toLong()
                httpClientBuilder.install(timeoutPlugin) {
                    requestTimeoutMillis = timeoutSettings
                    connectTimeoutMillis = timeoutSettings
                    socketTimeoutMillis = timeoutSettings
                }
                // With expectSuccess on, Ktor's response validation throws for non-2xx status
                // codes instead of returning the response.
                httpClientBuilder.expectSuccess = true
                httpClientBuilder.install(ContentNegotiation) { json(backendJson()) }
                httpClientBuilder.install(firstCaptured as ClientPlugin<Unit>)
                httpClientBuilder.install(Auth, secondCaptured as AuthSetup)

                return Unit
            }
            else -> {
                // The default branch, for any branch value from 9 up or below 0, lists one
                // download item per element of firstCaptured.
                val lazyListBuilder = arg as LazyListScope
                val content = firstCaptured as List<Any?>
                val position = content.size

                // The item count is fixed at content.size when this builder runs. Despite its
                // local name, this lambda fills the contentType slot of items, and key is null.
                // Items of one class therefore share a content type, and a null element gives a
                // null type.
                val key = { index: Int -> content[index]?.javaClass }
                val callback1 = fifthCaptured as EventMapper
                // secondCaptured, thirdCaptured and fourthCaptured become the three per-item
                // DownloadItem callbacks in that order, and fifthCaptured becomes the EventMapper.
                // The list cast does not check the element types.
                val callback2 = secondCaptured as (Any?) -> Any?
                val callback3 = thirdCaptured as (Any?) -> Any?
                val callback4 = fourthCaptured as (Any?) -> Any?

                val component = DownloadListItemContent(content as List<DownloadItem>, callback2 as (DownloadItem) -> Unit, callback3 as (DownloadItem) -> Unit, callback4 as (DownloadItem) -> Unit, callback1)
                (lazyListBuilder as LazyListScope).items(position, null, key, ComposableLambda(-632812321, { scope: LazyItemScope, index: Int, composer: Composer, _: Int -> callComposable(composer) { component(scope, index) } }, true) as @androidx.compose.runtime.Composable LazyItemScope.(Int) -> Unit)

                return Unit
            }
        }
    }
}
