package model

/**
 * A period of the playing source, named by the id its manifest gives it (null when the manifest
 * gives none); PeriodChangedEvent carries the period left and the period entered.
 */
data class PeriodInfo(val id: String?)
