/*
 * Player event carrying validated LicenseInfo, printed as LicenseValidated(data=…).
 */
package player.event

import model.LicenseInfo

data class LicenseValidatedEvent(val data: LicenseInfo) : PlayerEvent() {
  override fun toString(): String = "LicenseValidated(data=$data)"
}
