/*
 * Draws parts of the subscription details screen with Jetpack Compose: a two-column grid of
 * package icons, the wrapper for the provider screen, and a bordered card showing the
 * subscription's validity. renderProviderCard resolves the source, plan name and title strings
 * through ResourceStrings and sets the system bar colors. Once loading ends, it passes those
 * values to a ScreenContentLambda inside SubscriptionSurface. Every visible text goes through
 * ResourceStrings, and colors come from either LocalAppColors or ColorValue.
 */
package app.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.LocalAppColors
import app.effects.ColorValue
import app.home.NavigatorPopAction
import app.localization.ResourceStrings
import app.subscription.ui.SubscriptionSurface
import app1001.common.domain.model.isp.SubscriptionValidityState
import app.ui.compose.ComposeUtils
import app.ui.system.SystemBarColors
import app.auth.screen.ScreenContentLambda
import coil.compose.AsyncImage

/**
 * Holds no state of its own. Each function reads only its arguments and composition locals, so the
 * functions can be called in any order.
 */
object SubscriptionComposables {

    @Composable
    fun renderPackageIcons(packageIcons: List<PackageIcon>) {
        // An empty list draws nothing at all, not even the 16dp vertical padding of the column.
        if (packageIcons.isEmpty()) return

        // Icons are laid out two per row; an odd last row is filled with a spacer.
        val rowCount = (packageIcons.size + 1) / 2
        // With the rounded-up row count, 5 icons give (5 + 1) / 2 = 3 rows, and 4 icons give
        // exactly 2 full rows.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            for (row in 0 until rowCount) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (col in 0 until 2) {
                        // Maps each row and column to a list position. Row 2, column 1 gives index
                        // 5, which is past the end for 5 icons and so takes the spacer branch.
                        val index = row * 2 + col
                        if (index < packageIcons.size) {
                            val icon = packageIcons[index]
                            // weight(1f) on both the icon column and the spacer splits each row
                            // into equal halves, so a lone last icon stays half width instead of
                            // stretching across the row.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The label is used unchanged as the content description, while
                                // the caption below looks it up as a string key through
                                // formatStringById.
                                AsyncImage(
                                    model = icon.url,
                                    contentDescription = icon.label,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .border(1.dp, LocalAppColors.current.outline, RoundedCornerShape(8.dp))
                                )
                                Text(
                                    text = ResourceStrings.formatStringById(icon.label, emptyArray()),
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Start,
                                    style = TextStyle(
                                        color = ColorValue.textPrimary,
                                        fontSize = 12.sp
                                    )
                                )
                            }
                        } else {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun renderProviderCard(
        viewState: SubscriptionPackageDetailsViewState,
        planName: Int,
        navigateBack: NavigatorPopAction
    ) {
        // A remembered scroll state keeps its position across recompositions. It is passed on to
        // the screen content under the name preloadImages.
        val preloadImages = rememberScrollState()
        val formattedSource = ResourceStrings.formatStringById(viewState.subscriptionSource, emptyArray())
        // planName is an integer resolved by getPlanString. The translated text is placed into the
        // title format string and is also passed on by itself as planName.
        val translatedPlanName = ResourceStrings.getPlanString(planName, emptyArray())
        val subscriptionTitle = ResourceStrings.formatString(
            R.string.subscription_details_title,
            arrayOf(translatedPlanName)
        )

        val backgroundColor = LocalAppColors.current.background
        // System bar colors are set before the loading check, so both bars use the background
        // color on the loading screen as well as on the content.
        SystemBarColors(
            statusBarColor = backgroundColor,
            navigationBarColor = LocalAppColors.current.background
        )

        // The strings above are computed on every recomposition, even while only the loading
        // screen is shown.
        if (viewState.isLoading) {
            ComposeUtils.LoadingScreen()
        } else {
            // The expiration date from the view state is handed over as is, alongside the resolved
            // title, plan name and source text.
            SubscriptionSurface(
                modifier = Modifier.fillMaxSize(),
                content = ScreenContentLambda(
                    viewState = viewState,
                    preloadImages = preloadImages,
                    planString = subscriptionTitle,
                    navigateBack = navigateBack,
                    planName = translatedPlanName,
                    packageExpiryDate = viewState.expirationDate,
                    providersScreen = formattedSource
                )
            )
        }
    }

    @Composable
    fun renderValidityState(
        validityState: SubscriptionValidityState,
        packageName: String,
        expiryDate: String,
        daysLeft: Long,
        ispName: String
    ) {
        // Hidden draws nothing, not even the empty bordered card.
        if (validityState == SubscriptionValidityState.Hidden) return

        // Only ValidUntil counts as valid and gets the row with the check icon. ExpiringSoon and
        // any other state use the plain title in the secondary text color.
        val isValid = validityState == SubscriptionValidityState.ValidUntil

        // For ValidUntil with daysLeft 12, the value 12 is formatted into the active-days string.
        // States other than the two named ones get an empty title and description but still draw
        // the card.
        val statusTitle = when (validityState) {
            SubscriptionValidityState.ValidUntil ->
                ResourceStrings.formatString(R.string.subscription_active_days, arrayOf(daysLeft))
            SubscriptionValidityState.ExpiringSoon ->
                ResourceStrings.formatString(R.string.subscription_expiring_on, arrayOf(expiryDate))
            else -> ""
        }

        val statusDescription = when (validityState) {
            SubscriptionValidityState.ValidUntil ->
                ResourceStrings.formatString(R.string.subscription_active_since, arrayOf(packageName, daysLeft, ispName))
            SubscriptionValidityState.ExpiringSoon ->
                ResourceStrings.formatString(R.string.subscription_renew_before_expiry, arrayOf(ispName))
            else -> ""
        }

        // Modifier order sets the layout: the first 8dp vertical padding sits outside the rounded
        // background and border, and the last 16dp padding sits inside them around the texts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .background(LocalAppColors.current.surface, RoundedCornerShape(16.dp))
                .border(1.dp, LocalAppColors.current.outline, RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (isValid) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .alignByBaseline(),
                        tint = ColorValue.iconTint
                    )
                    Text(
                        text = statusTitle,
                        fontSize = 16.sp,
                        color = LocalAppColors.current.textPrimary,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else {
                Text(
                    text = statusTitle,
                    fontSize = 16.sp,
                    color = LocalAppColors.current.textSecondary,
                    fontWeight = FontWeight.Bold
                )
            }

            // ExpiringSoon adds a 14sp bold line in colorOnBackground, built from the same
            // expiring-on string and date as its title.
            if (validityState == SubscriptionValidityState.ExpiringSoon) {
                Text(
                    text = ResourceStrings.formatString(R.string.subscription_expiring_on, arrayOf(expiryDate)),
                    style = TextStyle(
                        color = LocalAppColors.current.colorOnBackground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }

            // The description uses textPrimary at 80% alpha, so it reads lighter than the bold
            // title.
            Text(
                text = statusDescription,
                color = ColorValue.textPrimary.copy(alpha = 0.8f),
                fontSize = 14.sp
            )
        }
    }
}
