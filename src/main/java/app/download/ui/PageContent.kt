/*
 * Adds one navigation destination that shows a static CMS page as a bar with a back arrow and
 * title above the page's body. The route comes from routeForPage on the given route and page, so
 * each page gets its own destination. The body is HTML, parsed by HtmlCompat and drawn by a
 * platform TextView inside Compose. Colours come from the app theme.
 */
package app.download.ui

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.theme.LocalAppColors
import app1001.common.domain.model.cms.Page
import pages.PageRoute
import pages.routeForPage

/**
 * Registers the static page [page] (terms, privacy or help) at [route] made concrete with the
 * page id: a bar with a back button calling [upPress] and the page title (or [title] when the
 * page has none), over the page's HTML text.
 */
fun PageContent(builder: NavGraphBuilder, page: Page, route: PageRoute, title: String, upPress: () -> Unit) {
    // This only registers the destination; the content lambda runs when navigation reaches this
    // route, not when PageContent is called.
    builder.composable(route.routeForPage(page)) {
        // The theme colours are read inside the destination's composition, so they follow the
        // theme in effect where the page is shown.
        val colors = LocalAppColors.current
        Column(Modifier.fillMaxSize().background(colors.background)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = upPress) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.colorOnBackground)
                }
                // An empty page title falls back to the title argument; for example, a page titled
                // "" opened with "Help" shows Help.
                Text(page.title.ifEmpty { title }, color = colors.colorOnBackground)
            }
            // The factory creates the TextView once. The update step runs after creation and again
            // on recomposition, reapplying the text colour and the parsed HTML. Compact mode
            // separates block elements with single line breaks, and the view itself scrolls for
            // long pages.
            AndroidView(
                factory = { context -> TextView(context) },
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
                update = { view ->
                    view.setTextColor(colors.colorOnBackground.toArgb())
                    view.text = HtmlCompat.fromHtml(page.contentText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                },
            )
        }
    }
}
