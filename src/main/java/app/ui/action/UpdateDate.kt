/*
 * Immutable action holding a date; two instances with equal dates are equal.
 */
package app.ui.action

import java.time.LocalDate

data class UpdateDate(val date: LocalDate): BaseDownloadService
