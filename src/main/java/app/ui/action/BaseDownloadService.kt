package app.ui.action

/**
 * Marker for the program list's date actions ([SelectDate], [UpdateDate]).
 */
interface BaseDownloadService
