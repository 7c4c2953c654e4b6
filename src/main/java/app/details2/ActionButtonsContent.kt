/*
 * Renders the details screen's row of action buttons, one per entry in actions, in list order. The
 * class implements a no-argument composable function type, so an instance can be passed wherever a
 * composable lambda is expected. Each click reports its Action through onAction. Play, external
 * play and subscribe first call playFunction with the stored index, premiumType and asset.
 * Favorite clicks go through FavoriteClickAction, which may also write the changedState and
 * favoriteState holders that the caller owns and reads.
 */
package app.details2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app1001.common.domain.model.Action
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.subscription.PremiumContentType
import buttons.ActionIconButton
import buttons.PrimaryButton
import com.google.accompanist.placeholder.material.placeholder
import download.DownloadButton
import app.localization.ResourceStrings
import androidx.compose.ui.platform.testTag
import app.theme.LocalAppColors

/**
 * changedState and favoriteState are written only when updateFavoriteState is true. index and
 * asset are never read here except to hand them to playFunction unchanged.
 */
class ActionButtonsContent(
  private val isLoading: Boolean,
  private val actions: List<Action>,
  private val premiumType: PremiumContentType,
  private val onAction: (Action) -> Unit,
  private val updateFavoriteState: Boolean,
  private val changedState: MutableState<Boolean>,
  private val favoriteState: MutableState<Boolean>,
  private val playFunction: (Int, PremiumContentType, MediaAsset?) -> Unit,
  private val index: Int,
  private val asset: MediaAsset?
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // The spacer is a sibling of the Row rather than a child, so where it lands depends on the
    // layout that invokes this content.
    Spacer(modifier = Modifier.height(DetailsDimensions.ButtonsTopSpacing))

    val colors = LocalAppColors.current

    // The placeholder is applied to the whole row, so while isLoading a half-transparent
    // background-coloured block covers every button at once.
    val modifier = Modifier
      .fillMaxWidth()
      .padding(
        horizontal = DetailsDimensions.HorizontalPadding
      )
      .placeholder(
        visible = isLoading,
        color = colors.background.copy(alpha = 0.5f)
      )

    // Buttons given weight(2f) split the width left after the unweighted icon buttons are
    // measured. For example, Share plus Play gives Share its own size and Play the rest; two
    // weighted buttons take half each.
    Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(DetailsDimensions.ButtonsSpacing),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Duplicate actions render duplicate buttons. An action that renders nothing adds no gap.
      actions.forEach { action ->
        when (action) {
          is Action.Download -> DownloadButton(
            modifier = Modifier.testTag("details_download_button"),
            onClick = { onAction(action) },
            downloadProgress = action.asset.downloadProgress,
            downloadState = action.asset.state
          )

          is Action.Share -> ActionIconButton(
            modifier = Modifier.testTag("details_share_button"),
            iconResId = R.drawable.details_share_button_icon,
            border = BorderStroke(1.5.dp, LocalAppColors.current.outline),
            onClick = { onAction(action) }
          )

          is Action.Favorite -> ActionIconButton(
            modifier = Modifier.testTag("details_favorite_button"),
            iconResId = if (action.isFavorite) R.drawable.details_action_favorite_icon_added_state else R.drawable.details_action_favorite_icon_not_added_state,
            containerColor = LocalAppColors.current.surface,
            contentColor = LocalAppColors.current.outline,
            border = BorderStroke(1.5.dp, LocalAppColors.current.outline),
            onClick = FavoriteClickAction(
              onFavoriteClick = onAction,
              favorite = action,
              updateState = updateFavoriteState,
              changedState = changedState,
              favoriteState = favoriteState
            )
          )


          is Action.WatchForFree -> PrimaryButton(
            text = ResourceStrings.getOverridableString(R.string.details_watch_for_free_text),
            onClick = { onAction(action) },
            modifier = Modifier.weight(2f),
            fontSize = 16.sp,
            tag = "details_watch_for_free_button"
          )

          is Action.RestrictedContentPlay -> {
            // isOsn is checked before isTod, so a type for which both are true gets the first
            // text. A type matching neither falls back to the generic restricted-play text.
            val buttonMessage: String = when {
              premiumType.isOsn() -> ResourceStrings.getOverridableString(R.string.details_button_restricted_content_play_osn_text)
              premiumType.isTod() -> ResourceStrings.getOverridableString(R.string.details_button_restricted_content_play_tod_text)
              else -> ResourceStrings.getOverridableString(R.string.details_button_restricted_content_play_text)
            }

            // The first commit passed the text through ResourceStrings.formatText here (absent from
            // the tree); the text is shown as the resource reads, as in the external branch.
            PrimaryButton(
              text = buttonMessage,
              onClick = { onAction(action) },
              modifier = Modifier.weight(2f),
              fontSize = 16.sp,
              tag = "details_restricted_play_button"
            )
          }

          is Action.ExternalContentPlay -> {
            // There are only two outcomes: any type for which isOsn is false gets the second text,
            // even if isTod is also false.
            val buttonMessage: String = when {
              premiumType.isOsn() -> ResourceStrings.getOverridableString(R.string.details_button_restricted_content_play_osn_text)
              else -> ResourceStrings.getOverridableString(R.string.details_button_restricted_content_play_tod_text)
            }

            // playFunction runs before onAction, so whatever onAction triggers happens after
            // playback was requested.
            PrimaryButton(
              text = buttonMessage,
              onClick = {
                playFunction(
                  index,
                  premiumType,
                  asset
                )
                onAction(action)
              },
              modifier = Modifier.weight(2f),
              fontSize = 16.sp,
              tag = "details_external_play_button"
            )
          }

          is Action.Play -> {
            // Whether the button can be used comes from action.isEnabled; the click behaviour
            // itself matches the external play button.
            PrimaryButton(
              text = ResourceStrings.getOverridableString(R.string.details_play_text),
              onClick = {
                playFunction(
                  index,
                  premiumType,
                  asset
                )
                onAction(action)
              },
              enabled = action.isEnabled,
              modifier = Modifier.weight(2f),
              fontSize = 16.sp,
              tag = "details_play_button"
            )
          }

          // Subscribe is matched as a single object without "is". Its click is a
          // SubscribeClickAction rather than a lambda, with the same call order as the play
          // buttons.
          Action.Subscribe -> {
            PrimaryButton(
              text = ResourceStrings.getOverridableString(R.string.details_subscribe_text),
              onClick = SubscribeClickAction(
                function = playFunction,
                index = index,
                premiumType = premiumType,
                asset = asset,
                onAction = onAction
              ),
              modifier = Modifier.weight(2f),
              fontSize = 16.sp,
              tag = "details_subscribe_button"
            )
          }

          // ComingSoon is always disabled, and its click does nothing.
          Action.ComingSoon -> PrimaryButton(
            text = ResourceStrings.getOverridableString(R.string.details_coming_soon_text),
            onClick = {},
            modifier = Modifier.weight(2f),
            fontSize = 16.sp,
            tag = "coming_soon_button",
            enabled = false
          )

          // Login, PlayTrailer, SeasonAndEpisode and any other action produce no button and take
          // no space in the row.
          Action.Login -> {}
          is Action.PlayTrailer -> {}
          is Action.SeasonAndEpisode -> {}
          else -> {}
        }
      }
    }
  }
}
