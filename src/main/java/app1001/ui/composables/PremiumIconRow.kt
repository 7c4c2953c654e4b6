/*
 * Emits the caller's optional leading content, then a full-width Box that centers a 40 dp wide
 * icon tinted with the theme accent color.
 */
package app1001.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app1001.common.R
import app1001.common.domain.model.subscription.isFree

/**
 * Optional leading content, then a centered icon that shows whether the content is free.
 */
@Composable
fun PremiumIconRow(leadingContent: (@Composable () -> Unit)?, premiumContentType: Int) {
    // This runs outside the Box, so the leading content is placed by the caller's parent and is
    // not centered with the icon. A null value emits nothing.
    leadingContent?.invoke()
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        val c = LocalAppColors.current
        Icon(
            painter = if (isFree(premiumContentType)) {
                painterResource(R.drawable.ic_free)
            } else {
                painterResource(R.drawable.calendar)
            },
            contentDescription = null,
            modifier = Modifier.width(40.dp).wrapContentHeight(),
            tint = c.accent
        )
    }
}
