/*
 * A composable lambda class. invoke first checks whether recomposition can be skipped; otherwise
 * it draws a scrollable column of the package details from the view state and the strings passed
 * in. Whole days come from integer division of the hours remaining, so 50 hours reaches the
 * validity renderer as 2.
 */
package app.auth.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.NavigatorPopAction
import app.subscription.SubscriptionComposables
import app.subscription.SubscriptionPackageDetailsViewState
import app.theme.LocalAppColors
import app.ui.compose.callComposable

/**
 * The subscription package details under the surface: back ([navigateBack]), the title
 * ([planString]), the package's description, its validity ([planName] through [packageExpiryDate],
 * bought through [providersScreen]), the included content's icons and the footer, scrolled by
 * [preloadImages].
 */
class ScreenContentLambda(
    private val viewState: SubscriptionPackageDetailsViewState,
    private val preloadImages: ScrollState,
    private val planString: String,
    private val navigateBack: NavigatorPopAction,
    private val planName: String,
    private val packageExpiryDate: String,
    private val providersScreen: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags show nothing changed and the composer may skip, the group keeps
        // its earlier content and nothing is drawn again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // invoke is not itself composable, so Content runs through callComposable with this
        // composer.
        callComposable(composer) { Content() }
    }

    @Composable
    private fun Content() {
        val colors = LocalAppColors.current
        // The scroll state comes from the caller, so the scroll position outlives this lambda.
        // Padding comes after the scroll modifier, so it scrolls with the content.
        Column(
            Modifier.fillMaxSize().verticalScroll(preloadImages).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            IconButton(onClick = navigateBack, modifier = Modifier.testTag("subscription_details_back_button")) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
            }
            Text(planString, color = colors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // An empty description draws nothing, instead of an empty text that would still take
            // up the column spacing.
            if (viewState.description.isNotEmpty()) {
                Text(viewState.description, color = colors.textPrimary, fontSize = 14.sp)
            }
            // The hours left are shown as whole days.
            SubscriptionComposables.renderValidityState(
                viewState.validityState,
                planName,
                packageExpiryDate,
                viewState.hoursRemaining / 24,
                providersScreen,
            )
            SubscriptionComposables.renderPackageIcons(viewState.packageIcons)
            // Same rule as the description: an empty footer adds no row.
            if (viewState.packageFooter.isNotEmpty()) {
                Text(viewState.packageFooter, color = colors.textSecondary, fontSize = 12.sp)
            }
        }
    }
}
