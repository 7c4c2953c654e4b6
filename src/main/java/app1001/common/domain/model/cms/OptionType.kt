/*
 * Kinds of option; Option uses undefined as the default when type is absent.
 */
package app1001.common.domain.model.cms

enum class OptionType{
    subscription,
    redeemVoucher,
    undefined
}
