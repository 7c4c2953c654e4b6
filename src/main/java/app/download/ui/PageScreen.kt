/*
 * Shows a CMS page as a composable, with its title above its HTML body in the theme's
 * on-background colour, and a callback when the page opens. Unlike PageContent, it registers no
 * route and has no back bar.
 */
package app.download.ui

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.theme.LocalAppColors
import app1001.common.domain.model.cms.Page
import navigation.PageHelper

/**
 * A CMS page registered through [PageHelper]: its title over its HTML text; [onOpen] runs once
 * when the page is shown in the locale [localeCode].
 */
@Composable
fun PageScreen(onOpen: () -> Unit, page: Page, localeCode: String, helper: PageHelper) {
    // Keyed on page id and locale, onOpen runs on first composition and again only when either
    // changes. For example, switching the locale from en to ar reports the open once more.
    LaunchedEffect(page.id, localeCode) { onOpen() }
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().background(colors.background)) {
        // The title is shown as given, with no fallback; an empty title still takes its padding.
        Text(page.title, Modifier.padding(16.dp), color = colors.colorOnBackground)
        // The TextView renders the Spanned result of HtmlCompat, and update reapplies the colour
        // and text on recomposition.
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
