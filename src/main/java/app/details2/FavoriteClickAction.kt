/*
 * Click handler for the favorite button. It always reports the Favorite action first. When
 * updateState is true, it then sets changedState and copies the action's isFavorite into
 * favoriteState.
 */
package app.details2

import app1001.common.domain.model.Action
import androidx.compose.runtime.MutableState

class FavoriteClickAction(
  private val onFavoriteClick: (Action) -> Unit,
  private val favorite: Action.Favorite,
  private val updateState: Boolean,
  private val changedState: MutableState<Boolean>,
  private val favoriteState: MutableState<Boolean>,
) : () -> Unit {  // Custom kotlin function implementation

  override fun invoke() {
    onFavoriteClick(favorite)
    if (updateState) {
      changedState.value = true
      // This stores the value the action carried when it was created, not a toggled value.
      favoriteState.value = favorite.isFavorite
    }
  }
}
