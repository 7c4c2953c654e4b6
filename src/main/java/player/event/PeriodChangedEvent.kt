package player.event

import model.PeriodInfo

/**
 * Emitted when the period has changed.
 * @param from the period that is switched from, or `null`.
 * @param to the period that is switched to.
 */
data class PeriodChangedEvent(val from: PeriodInfo?, val to: PeriodInfo) : TimedValueEvent() {
  /**
   * A null from prints as "from=null", which is expected for the first period.
   */
  override fun toString(): String = "PeriodChanged(from=$from, to=$to)"
}
