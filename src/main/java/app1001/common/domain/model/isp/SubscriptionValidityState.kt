/*
 * Names three display states for subscription validity: hidden, valid-until, or expiring-soon.
 */
package app1001.common.domain.model.isp

enum class SubscriptionValidityState {
    Hidden,
    ValidUntil,
    ExpiringSoon
}
