/*
 * Draws the title block under the player. On the left, an optional premium logo sits above the
 * title, which is covered by a placeholder while loading. On the right, a bordered badge appears
 * when the given access level cannot play the content type. An empty title draws nothing at all.
 */
package app.player.state

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.details.premiumLogoRes
import app.theme.appColors
import app.theme.Dimens
import app.ui.logo.ContentLogo
import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.canPlay
import com.google.accompanist.placeholder.material.placeholder

@Composable
internal fun DetailsComposable(
    title: String,
    type: PremiumContentType,
    accessLevel: Int,
    isLoading: Boolean
) {
    // An empty title skips the whole row, so the locked-content badge is hidden too.
    if (title.length > 0) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Weight 1f lets the text column take all width the badge leaves, while SpaceBetween
            // pins the badge to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Keyed on type, so the logo is looked up again only when the content type
                // changes; a null result means no logo is drawn.
                val logoState = remember(type) { derivedStateOf { premiumLogoRes(type) } }
                val logoRes = logoState.value
                if (logoRes != null) {
                    ContentLogo(logoRes, Modifier.size(40.dp))
                }
                // The placeholder uses the theme placeholder color at half alpha and covers the
                // text only while isLoading is true.
                Text(
                    text = title,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W400,
                    color = appColors().textPrimary,
                    modifier = Modifier
                        .testTag("details_title")
                        .placeholder(
                            visible = isLoading,
                            color = appColors().placeholder.copy(alpha = 0.5f)
                        )
                )
            }
            // Badge shown when the user's access level cannot play this content
            if (!canPlay(accessLevel, type)) {
                // Clip and border share the same 12.dp rounded shape, so the 2.dp accent outline
                // follows the clipped corners; the transparent background leaves the row backdrop
                // visible.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(2.dp, appColors().accent, RoundedCornerShape(12.dp))
                        .background(Color.Transparent),
                    contentAlignment = Alignment.Center
                ) {
                    // Tinted with the border's accent color and centered at 24.dp inside the 40.dp
                    // box.
                    Icon(
                        painter = painterResource(R.drawable.ic_more_subscription),
                        contentDescription = "Premium Content",
                        modifier = Modifier.size(24.dp),
                        tint = appColors().accent
                    )
                }
            }
        }
    }
}
