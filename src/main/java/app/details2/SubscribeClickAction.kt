/*
 * Click handler for the subscribe button. It calls function with the stored index, premiumType and
 * asset, then reports Action.Subscribe through onAction, always in that order.
 */
package app.details2

import app1001.common.domain.model.Action
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.subscription.PremiumContentType

class SubscribeClickAction(
  private val function: (Int, PremiumContentType, MediaAsset?) -> Unit,
  private val index: Int,
  private val premiumType: PremiumContentType,
  private val asset: MediaAsset?,
  private val onAction: (Action) -> Unit
) : () -> Unit { // Custom kotlin function implementation

  override fun invoke() {
    function(index, premiumType, asset)
    onAction(Action.Subscribe)
  }
}
