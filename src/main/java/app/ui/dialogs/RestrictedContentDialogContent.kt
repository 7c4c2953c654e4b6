/*
 * Lays out a restricted-content dialog: a title row with a close icon, body text formatted from
 * two string arguments, and a full-width primary button. The surface function sizes a rounded card
 * to the screen width and hosts the content function, passing all four parameters through
 * unchanged. The close icon calls onClose, and the primary button calls
 * verifyClosedCaptionsViaTooltip.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.ResourceStrings
import app.R
import app.ui.buttons.Buttons
import app.theme.LocalAppColors
import androidx.compose.material.Surface

/**
 * The column fills the available width inside 24 dp of padding and leaves 8 dp between the title
 * row, the body text and the button.
 */
@Composable
private fun RestrictedContentDialogContent(
    isCHBESEnabled: String,
    isDRE: String,
    verifyClosedCaptionsViaTooltip: () -> Unit,
    onClose: () -> Unit,
) = Column(
    Modifier
        .fillMaxWidth()
        .padding(24.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // SpaceBetween puts the title at the start of the row and the close icon at the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Title
        Text(
            text = ResourceStrings.getOverridableString(
                resId = R.string.restricted_content_dialog_title,
            ),
            modifier = Modifier.wrapContentWidth(),
            color = LocalAppColors.current.text,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )

        // Close button
        IconButton(onClick = onClose) {
            Icon(imageVector = Icons.Rounded.Close, contentDescription = null)
        }
    }

    // The two String parameters fill the format arguments of the pin message in order:
    // isCHBESEnabled first, then isDRE.
    Text(
        text = ResourceStrings.formatString(
            resId = R.string.restricted_content_dialog_pin,
            formatArgs = arrayOf(isCHBESEnabled, isDRE),
        ), modifier = Modifier.fillMaxWidth(),
        color = LocalAppColors.current.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    )

    // "I understand" button
    Buttons.PrimaryButton(
        text = ResourceStrings.getOverridableString(
            resId = R.string.restricted_content_dialog_i_understand_button,
        ),
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp), onClick = verifyClosedCaptionsViaTooltip,
        tag = "restricted_content_dialog_i_understand"
    )
}

/**
 * The width is the screen width in dp, and the padding comes after it in the chain, so the card is
 * drawn inside that width. For example, a 360 dp screen gives a visible surface 312 dp wide (360 −
 * 2 × 24).
 */
@Composable
private fun RestrictedContentDialogSurface(
    isCHBESEnabled: String,
    isDRE: String,
    verifyClosedCaptionsViaTooltip: () -> Unit,
    onClose: () -> Unit,
) = Surface(
    modifier = Modifier
        .width(LocalConfiguration.current.screenWidthDp.dp)
        .padding(24.dp),
    shape = RoundedCornerShape(24.dp),
    color = LocalAppColors.current.surface,
) {
    // All arguments pass through unchanged, so the surface adds only size, shape and color.
    RestrictedContentDialogContent(isCHBESEnabled, isDRE, verifyClosedCaptionsViaTooltip, onClose)
}
