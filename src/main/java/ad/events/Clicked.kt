/*
 * Ad event that carries only the ad, so equality compares that ad alone.
 */
package ad.events

import ad.model.Ad

data class Clicked(override val ad: Ad): AdEvent2
