/*
 * Builds the More screen in Compose: a profile icon, an optional safe-mode switch, a scrollable
 * list of menu rows, a logout confirmation dialog and a loading overlay. MoreScreen reads
 * safe-mode, auth and logout state from its parameters and rebuilds the row list on every
 * recomposition from string resources, the passed-in items and the login flag. All row taps go
 * through one local handler. That handler opens the confirmation dialog for logout and forwards
 * every other row to the caller. Safe-mode taps all go to SafeModeViewModel.toggleSafeMode, and
 * the switch only draws the checked value it is handed. NavigationMenu is a separate titled list
 * that records the selection in NavigationState before notifying its caller.
 */
package app.more.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.logout.LogoutState
import app.more.viewmodel.MoreReferences
import app.more.viewmodel.SafeModeViewModel
import app.navigation3.NavigationOption
import app.navigation3.TopLevelNavigationItem
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.common.LogoutDialog
import app.ui.common.rememberIconPainter
import app.ui.loading.FullScreenLoader
import app.ui.menu.NavigationState
import app.ui.modifier.mirrorForRtl
import app.ui.navigation.NavigationItemList
import app.ui.surface.AppSurface
import app.ui.system.SystemBarColors
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.safeMode.SafeModeActivationState
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws a 24dp thumb filled with the given color inside a circle-shaped AppSurface. The caller's
 * modifier is applied before the fixed size, so a size the caller passes in is overridden by the
 * 24dp one.
 */
@Composable
fun SwitchThumb(
    modifier: Modifier,
    color: Color
) {
    AppSurface(
        modifier = modifier.size(24.dp),
        shape = CircleShape
    ) {
        Box(modifier = Modifier.fillMaxSize().background(color))
    }
}

/**
 * Stateless track with no state of its own, so a tap only calls toggleSafeMode. The thumb moves
 * only when the caller recomposes with a new checked value from the view model.
 */
@Composable
fun ToggleSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    safeModeViewModel: SafeModeViewModel
) {
    AppSurface(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable { safeModeViewModel.toggleSafeMode() },
        shape = RoundedCornerShape(16.dp)
    ) {
        // The Box is twice the thumb's width, so changing the content alignment decides which side
        // the thumb sits on.
        Box(
            modifier = Modifier.width(48.dp),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            SwitchThumb(modifier = Modifier, color = Color.White)
        }
    }
}

@Composable
fun NavigationMenu(
    navigationState: NavigationState,
    onNavItemClick: (TopLevelNavigationItem) -> Unit
) {
    Column {
        Text(
            text = stringResource(R.string.more_menu_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 42.dp, vertical = 16.dp),
            color = LocalAppColors.current.textPrimary.copy(alpha = 0.5f),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h2
        )
        // The tap handler calls navigationState.select before onNavItemClick, so the selection is
        // recorded before the caller reacts to the click.
        NavigationItemList(
            modifier = Modifier,
            onItemClick = { item ->
                navigationState.select(item)
                onNavItemClick(item)
            }
        )
    }
}

/**
 * The whole row and the nested ToggleSwitch are both clickable and call toggleSafeMode. The inner
 * clickable handles taps that land on the switch, so a tap anywhere on the row flips the setting
 * once.
 */
@Composable
fun SafeModeToggle(
    isEnabled: Boolean,
    title: String,
    safeModeViewModel: SafeModeViewModel
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 16.dp)
            .clickable { safeModeViewModel.toggleSafeMode() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and title are grouped in their own Row so that SpaceBetween on the outer row puts
        // this group at the start and the switch at the end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.secure_32x32),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.textPrimary
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = title,
                color = colors.textPrimary,
                fontSize = 18.sp
            )
        }

        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            ToggleSwitch(
                checked = isEnabled,
                safeModeViewModel = safeModeViewModel
            )
        }
    }
}

@Composable
fun MoreScreen(
    references: MoreReferences,
    logoutState: LogoutState,
    items: ArrayList<TopLevelNavigationItem>,
    onNavItemClick: (TopLevelNavigationItem) -> Unit,
    authStateFlow: StateFlow<AuthState>,
    safeModeViewModel: SafeModeViewModel,
    safeModeActivationStateFlow: StateFlow<SafeModeActivationState>
) {
    val colors = LocalAppColors.current
    SystemBarColors(statusBarColor = Color.Black, navigationBarColor = colors.background)
    // The safe-mode flow is collected with collectAsState, which keeps collecting while composed.
    // The auth flow below uses collectAsStateWithLifecycle, which only collects while the
    // lifecycle is at least STARTED.
    val safeModeState by safeModeActivationStateFlow.collectAsState()
    // rememberSaveable keeps the dialog's open flag across configuration changes such as rotation,
    // so an open confirmation stays open.
    val showLogoutDialog = rememberSaveable { mutableStateOf(false) }
    val authState by authStateFlow.collectAsStateWithLifecycle()

    // Logout asks for confirmation first; every other item is passed on
    val onItemClick: (TopLevelNavigationItem) -> Unit = { item ->
        if (item.option == NavigationOption.LOGOUT) {
            showLogoutDialog.value = true
        } else {
            onNavItemClick(item)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_more_profile),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                    tint = colors.primary
                )
            }

            val horizontalPadding = if (LocalConfiguration.current.screenWidthDp >= 0) 0.dp else 0.dp

            Column(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .verticalScroll(rememberScrollState())
            ) {
                // The switch is hidden entirely unless the activation state asks for it. When it
                // is shown, its position mirrors activateSafeMode.
                if (safeModeState.showSafeModeSwitch) {
                    SafeModeToggle(
                        isEnabled = safeModeState.activateSafeMode,
                        title = stringResource(R.string.safe_mode),
                        safeModeViewModel = safeModeViewModel
                    )
                }

                // Rows are rebuilt in a fixed order on each recomposition. Logged out with no help
                // page in items gives five rows: watchlist, subscription, account settings,
                // language and about. Logged in with a help page gives seven, with help before
                // about and sign out last.
                val navItems = buildList {
                    // find returns the first item whose page template is HELP, or null. Only that
                    // item's route is reused; the row's title and tags come from local resources.
                    val helpCenter = items.find { it.page.template == Page.Template.HELP }
                    add(TopLevelNavigationItem(stringResource(R.string.my_watchlist), "2131231183", Page(title = stringResource(R.string.my_watchlist)), route = "my-content", option = NavigationOption.MY_WATCHLIST))
                    add(TopLevelNavigationItem(stringResource(R.string.my_subscription), "2131231547", Page(title = stringResource(R.string.my_subscription)), route = "manage_subscription", option = NavigationOption.MY_SUBSCRIPTION))
                    add(TopLevelNavigationItem(stringResource(R.string.account_settings), "2131231614", Page(title = stringResource(R.string.account_settings)), route = "account_settings_route", option = NavigationOption.ACCOUNT_SETTINGS))
                    add(TopLevelNavigationItem(stringResource(R.string.language_preferences), "2131231401", Page(title = stringResource(R.string.language_preferences)), route = "language", option = NavigationOption.LANGUAGE_PREFERENCES))
                    if (helpCenter != null) add(TopLevelNavigationItem(stringResource(R.string.help_web_pages_title), "2131231621", Page(title = stringResource(R.string.help_web_pages_title)), route = helpCenter.route, option = NavigationOption.HELP_CENTER))
                    add(TopLevelNavigationItem(stringResource(R.string.about_the_app), "2131231378", Page(title = stringResource(R.string.about_the_app)), route = "about_the_app_route", option = NavigationOption.ABOUT_THE_APP))
                    // The logout row carries an empty route and a blank Page. Its route is never
                    // followed, because onItemClick intercepts LOGOUT and opens the dialog
                    // instead.
                    if (authState.isLoggedIn) add(TopLevelNavigationItem(stringResource(R.string.sign_out), "2131231618", Page(), route = "", option = NavigationOption.LOGOUT))
                }

                for (item in navItems) {
                    // clickable comes before padding, so the whole padded row area reacts to taps.
                    // The testTag gives UI tests a fixed id per option.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onItemClick(item) }
                            .padding(horizontal = 16.dp, vertical = 24.dp)
                            .testTag(getTagForNavigationOption(item.option)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // rememberIconPainter can return null. In that case an 18dp Spacer takes
                        // the icon's place, so titles stay aligned across rows with and without
                        // icons.
                        val painter = rememberIconPainter(item.icon)
                        painter?.let {
                            Image(
                                painter = it,
                                contentDescription = item.title,
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(colors.textPrimary)
                            )
                        } ?: Spacer(modifier = Modifier.size(18.dp))

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            text = item.title,
                            color = colors.textPrimary,
                            fontSize = 18.sp,
                            maxLines = 1
                        )

                        // The weighted Spacer takes all remaining width, pushing the trailing icon
                        // to the row's end whatever the title length.
                        Spacer(modifier = Modifier.weight(1f))

                        Icon(
                            painter = painterResource(2131230893),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp).mirrorForRtl(),
                            tint = colors.textPrimary
                        )
                    }
                }
            }
        }
    }

    // Dialog visibility is driven only by the saved flag. Confirming clears the flag before
    // calling references.logout, and dismissing only clears it.
    LogoutDialog(
        isVisible = showLogoutDialog.value,
        onConfirm = {
            showLogoutDialog.value = false
            references.logout()
        },
        onDismiss = {
            showLogoutDialog.value = false
        }
    )

    // The loader is composed after the list and the dialog, and only while logoutState reports
    // loading.
    if (logoutState.isLoading) {
        FullScreenLoader()
    }
}

/**
 * Maps each option to a test tag. The when has no else branch, so adding a NavigationOption value
 * stops compilation until a tag is added here. A null option gives an empty tag.
 */
private fun getTagForNavigationOption(option: NavigationOption?): String {
    return when (option) {
        NavigationOption.MY_WATCHLIST -> "more_screen_my_watchlist_button"
        NavigationOption.LANGUAGE_PREFERENCES -> "more_screen_language_preferences_button"
        NavigationOption.MY_SUBSCRIPTION -> "more_screen_subscription_button"
        NavigationOption.PRIVACY_POLICY -> "more_screen_privacy_policy_button"
        NavigationOption.TERM_AND_PRIVACY -> "more_screen_term_and_privacy_button"
        NavigationOption.FAMILY_MODE -> "more_screen_family_mode_button"
        NavigationOption.ACCOUNT_SETTINGS -> "more_screen_account_settings_button"
        NavigationOption.ABOUT_THE_APP -> "more_screen_about_the_app_button"
        NavigationOption.HELP_CENTER -> "more_screen_help_center_button"
        NavigationOption.LOGOUT -> "more_screen_logout_button"
        NavigationOption.SEARCH -> "search"
        null -> ""
    }
}
