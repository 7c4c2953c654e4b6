/*
 * Immutable action holding a picked date, with equality by value.
 */
package app.ui.action

import java.time.LocalDate

data class SelectDate(val date: LocalDate): BaseDownloadService
