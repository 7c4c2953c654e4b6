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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ads.AdItemValidator
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.effects.ColorValue
import app.home.NavigatorPopAction
import app.localization.ResourceStrings
import app.subscription.ui.SubscriptionSurface
import app1001.common.domain.model.isp.SubscriptionValidityState
import app.ui.compose.ComposeUtils
import app.ui.state.UiStates
import app.auth.screen.ScreenContentLambda
import coroutine.AppUtils

object SubscriptionComposables {

    @Composable
    fun renderPackageIcons(packageIcons: List<PackageIcon>) {
        // An empty list draws nothing, not even the padded column.
        if (packageIcons.isEmpty()) return

        // Icons are laid out two per row; an odd last row is filled with a spacer.
        val rowCount = (packageIcons.size + 1) / 2
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Five icons give rowCount 3: rows hold indices 0-1, 2-3, then 4 plus a spacer.
            for (row in 0 until rowCount) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (col in 0 until 2) {
                        // Row-major index: row 1, col 0 gives index 2.
                        val index = row * 2 + col
                        if (index < packageIcons.size) {
                            val icon = packageIcons[index]
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                AppUtils.LottieImage(
                                    url = icon.url,
                                    packageName = icon.label,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .border(1.dp, ColorPalette.outline, RoundedCornerShape(8.dp))
                                )
                                Text(
                                    text = ResourceStrings.formatStringById(icon.label),
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Start,
                                    style = TextStyle(
                                        color = ColorValue.textPrimary,
                                        fontSize = 12.sp
                                    )
                                )
                            }
                        } else {
                            // An equal-weight spacer keeps a lone last icon at half width, aligned
                            // with the column above.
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
        // Created before the loading branch so it is remembered across the loading and loaded
        // states.
        val preloadImages = UiStates.rememberScreenState()
        val formattedSource = ResourceStrings.formatStringById(viewState.subscriptionSource)
        val translatedPlanName = ResourceStrings.getPlanString(planName)
        // The title embeds the translated plan name, so translation must happen first.
        val subscriptionTitle = ResourceStrings.formatString(
            R.string.subscription_details_title,
            translatedPlanName
        )

        val backgroundColor = LocalAppColors.current.getBackground()
        // Both colours come from the same theme background, so system bars match the screen.
        ComposeUtils.SystemUiEffect(
            backgroundColor = backgroundColor,
            backgroundColor2 = LocalAppColors.current.getBackground(),
            enabled = true
        )

        // While loading only the progress indicator is shown; the surface and its content lambda
        // are not built.
        if (viewState.isLoading) {
            AdItemValidator.Progress()
        } else {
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
        // Hidden returns before any strings are formatted or the card is laid out.
        if (validityState == SubscriptionValidityState.Hidden) return

        val isValid = validityState == SubscriptionValidityState.Valid

        // States other than Valid and ExpiringSoon get an empty title, though the card is still
        // drawn.
        val statusTitle = when (validityState) {
            SubscriptionValidityState.Valid ->
                ResourceStrings.formatString(R.string.subscription_active_days, daysLeft)
            SubscriptionValidityState.ExpiringSoon ->
                ResourceStrings.formatString(R.string.subscription_expiring_on, expiryDate)
            else -> ""
        }

        // Valid passes three arguments and ExpiringSoon one, so each resource's placeholders must
        // match that order.
        val statusDescription = when (validityState) {
            SubscriptionValidityState.Valid ->
                ResourceStrings.formatString(R.string.subscription_active_since, packageName, daysLeft, ispName)
            SubscriptionValidityState.ExpiringSoon ->
                ResourceStrings.formatString(R.string.subscription_renew_before_expiry, ispName)
            else -> ""
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .background(ColorPalette.surface, RoundedCornerShape(16.dp))
                .border(1.dp, ColorPalette.outline, RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the valid state gets the check icon and primary text colour; every other shown
            // state uses secondary colour without an icon.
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
                        color = ColorPalette.textPrimary,
                        fontWeight = U0.z_2.k
                    )
                }
            } else {
                Text(
                    text = statusTitle,
                    fontSize = 16.sp,
                    color = ColorPalette.textSecondary,
                    fontWeight = U0.z_2.d
                )
            }

            // For ExpiringSoon this repeats the expiry line already used as the title, in a
            // smaller style.
            if (validityState == SubscriptionValidityState.ExpiringSoon) {
                Text(
                    text = ResourceStrings.formatString(R.string.subscription_expiring_on, expiryDate),
                    style = TextStyle(
                        color = LocalAppColors.current.colorOnBackground,
                        fontSize = 14.sp,
                        fontWeight = U0.z_2.d
                    )
                )
            }

            Text(
                text = statusDescription,
                color = ColorValue.textPrimary.copy(alpha = 0.8f),
                fontSize = 14.sp
            )
        }
    }
}
