/*
 * Tracking value holding one URL; equality compares that URL only.
 */
package ad.events

data class Complete(override val url: String): Tracking
