/*
 * Tracking value that carries one URL and nothing else.
 */
package ad.events

data class AcceptInvitationLinear(override val url: String): Tracking
