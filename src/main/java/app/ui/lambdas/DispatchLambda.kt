/*
 * Packs thirteen bodies behind a single two-argument function. Kinds 0 to 11 each make one
 * composable call, with the composer passed as the first argument, and every other kind fills a
 * URL and a request for a paged asset query. The primary constructor is private, so instances come
 * from the secondary constructors, which place their arguments into the three object slots and two
 * int slots in the order each body reads them. Each composable body forces the low bit of a
 * changed-flags int before its call; which captured int carries those flags, and which carries an
 * ordinary argument or a defaults mask, depends on the kind.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Episode
import app1001.common.domain.model.subscription.PremiumContentType
import analytics.Analytics
import blocks.ComposableBlock
import app.ui.assetcarousel.AssetCardComponents
import app.ui.compose.ComposeUtils
import details.DetailsState
import app.details3.EpisodeComposablesKt
import functions.Action
import functions.Callback
import http.UrlBuilder
import kotlin.jvm.internal.Lambda
import app.mapping.ContentItem
import navigation.ContentNav
import panels.DetailsPanel
import app.ui.dialogs.PopupMessage
import requests.RequestBuilder
import runtime.ComposeFlags
import selection.ListSelection
import app.content.state.ContentState
import theme.ThemeColors
import app.theme.ThemeProvider
import theme.ThemeSpec
import urls.UrlPaths
import app.ui2.ContentItemData
import window.PopupOptions

// Several two-argument lambdas merged into one class; [kind] selects the body.
class DispatchLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val firstInt: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val secondInt: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds kind 5: items become first, onDismiss second and selection third, so the body can
     * hand them to SelectableList as list, action and selection, with firstInt as its leading
     * argument and secondInt as flags.
     */
    constructor(firstInt: Int, secondInt: Int, selection: ListSelection?, onDismiss: Action?, items: List<*>?) :
        this(5, firstInt, items, onDismiss, selection, secondInt)

    /**
     * Builds kind 12, the URL body: the request is first, the playlist id second and the locale
     * third, while page and pageSize wait in the int slots and become query text only when the
     * function runs.
     */
    constructor(request: RequestBuilder?, playlistId: String?, page: Int, pageSize: Int, locale: String?) :
        this(12, page, request, playlistId, locale, pageSize)

    /**
     * Builds kind 2 for NavContent; firstInt is an ordinary argument and secondInt carries the
     * changed flags.
     */
    constructor(state: ContentState?, callback: Callback?, action: Action?, firstInt: Int, secondInt: Int) :
        this(2, firstInt, state, callback, action as Lambda<*>?, secondInt)

    /**
     * Builds kind 1: the holder is stored first and the free-form value third, the reverse of this
     * constructor's parameter order, to match the order ConfigEntry receives them in.
     */
    constructor(value: Any?, firstInt: Int, holder: CallbackHolder?, content: ComposableBlock?, secondInt: Int) :
        this(1, firstInt, holder, content, value, secondInt)

    /**
     * Takes kind last and stores the three objects as given; the next constructor differs only in
     * placing firstInt after the third object, and either one with a kind outside 0 to 11 selects
     * the URL body.
     */
    constructor(first: Any?, second: Any?, firstInt: Int, third: Any?, secondInt: Int, kind: Int) :
        this(kind, firstInt, first, second, third, secondInt)

    constructor(first: Any?, second: Any?, third: Any?, firstInt: Int, secondInt: Int, kind: Int) :
        this(kind, firstInt, first, second, third, secondInt)

    /**
     * p1 is the Composer for kinds 0 to 11 and the URL builder for any other kind; every body
     * returns Unit, so the result only marks completion.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The second argument must be a Number or the cast throws; its value is read and
                // dropped, and the flags come from a captured int instead.
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                // Setting bit 0 always yields an odd mask, e.g. a captured 6 becomes 7 and a
                // captured 7 stays 7.
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                ConfigService.ConfigContent(first as ConfigParams?, second as ContentItem?, firstInt, third, composer, changed)
                return Unit
            }
            1 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                val content = second as ComposableBlock?
                ConfigService.ConfigEntry(third, firstInt, first as CallbackHolder?, content, composer, changed)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                val action = third as Lambda<*>?
                ContentNav.NavContent(first as ContentState?, second as Callback?, action as Action?, firstInt, composer, changed)
                return Unit
            }
            3 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                // Unlike kinds 0 to 2, this kind takes its flags from firstInt and passes
                // secondInt after the composer as the defaults mask; kinds 6 to 9 follow the same
                // layout.
                val changed = ComposeFlags.updateChangedFlags(firstInt or 1)
                val hostState = first as ContentItemData?
                val defaults = secondInt
                Analytics.MessageHost(hostState, second as Modifier?, third as Function3<*, *, *>?, composer, changed, defaults)
                return Unit
            }
            4 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                ComposeUtils.ItemRow(first as Modifier?, second as List<*>?, firstInt, third as Callback?, composer, changed)
                return Unit
            }
            5 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                val selection = third as ListSelection?
                ComposeUtils.SelectableList(firstInt, first as List<*>?, second as Action?, selection, composer, changed)
                return Unit
            }
            6 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(firstInt or 1)
                val factory = first as Callback?
                val defaults = secondInt
                androidx.compose.ui.viewinterop.a_2.b(factory, second as Modifier?, third as Callback?, composer, changed, defaults)
                return Unit
            }
            7 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(firstInt or 1)
                val content = third as ComposableBlock?
                val onDismiss = first as Action?
                val defaults = secondInt
                PopupMessage.MessagePopup(onDismiss, second as PopupOptions?, content, composer, changed, defaults)
                return Unit
            }
            8 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(firstInt or 1)
                DetailsPanel.Panel(first as Modifier?, second as DetailsState?, third as Action?, composer, changed, secondInt)
                return Unit
            }
            9 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(firstInt or 1)
                val content = third as ComposableBlock?
                val spec = first as ThemeSpec?
                val defaults = secondInt
                ThemeProvider.Themed(spec, second as ThemeColors?, content, composer, changed, defaults)
                return Unit
            }
            10 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                AssetCardComponents.AssetCard(first as Modifier?, second as Asset?, third as Callback?, firstInt, composer, changed)
                return Unit
            }
            11 -> {
                val composer = p1 as Composer?
                (p2 as Number).toInt()
                val changed = ComposeFlags.updateChangedFlags(secondInt or 1)
                val contentType = third as PremiumContentType?
                val index = firstInt
                EpisodeComposablesKt.EpisodeCard(first as Episode?, second as Callback?, contentType, index, composer, changed)
                return Unit
            }
            else -> {
                // Both arguments must be non-null UrlBuilder values or the casts throw, though
                // only the first one is changed.
                val url = p1 as UrlBuilder
                p2 as UrlBuilder
                val parameters = url.parameters
                // A null playlist id or locale is passed through as null; page 2 with pageSize 20
                // adds the text values "2" and "20".
                parameters.append("filters[playlists][playlistId][\$eq]", second as String?)
                parameters.append("pagination[page]", firstInt.toString())
                parameters.append("pagination[pageSize]", secondInt.toString())
                parameters.append("locale", third as String?)
                // The path is added after the query parameters, and the single segment string is
                // passed whole, slashes included.
                UrlPaths.appendPathSegments(url, arrayOf("mika/api/assets"))
                // first must be a non-null RequestBuilder, or the cast throws after the URL has
                // already been changed.
                val request = first as RequestBuilder
                request.headers.append("x-add-custom-headers", "true")
                return Unit
            }
        }
    }
}
