package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Contains the available [subscriptionOptions] along with every other information (e.g.
 * subscription footer html) needed in the UI screen.
 * @see Plans
 */
@Serializable
data class SubscriptionOptions(
    val actionButton: ActionButton? = null,
    val closeButton: CloseButton? = null,
    val header: Header? = null,
    val footerHtml: SubscriptionFooterHtml? = null,
    val subscriptionOptions: Plans? = null
){
    /**
     * The companion object's sample value has three options: two monthly subscriptions and a
     * voucher entry. It is fixed data built in code, so it never depends on a CMS response being
     * present.
     */
    companion object{
        /**
         * Titles here look like string resource keys rather than display text. The header and
         * footer repeat the same value in each slot, so a check on which slot the UI reads cannot
         * tell them apart. The ultimate option is meant hidden; Option has no hidden flag, so only
         * the entertainment plan is marked isDefault. The voucher option
         * leaves mainPic, planId, price, isDefault and tags null and uses PeriodType.undefined. Code
         * that reads these fields must handle null rather than assume a purchasable product. Each
         * priced option carries its amount in three units, for example 6500.0 IQD next to 4.99 in
         * both dollar fields, all per "month".
         */
        val dummySubscriptionOptions = SubscriptionOptions(
            actionButton = ActionButton(label = "subscribeContinueButton"),
            closeButton = CloseButton(label = "close"),
            header = Header(
                title = "bestSeriesAndMoviesInOnePlace",
                subtitle = "bestSeriesAndMoviesInOnePlace",
                description = "bestSeriesAndMoviesInOnePlace"
            ),
            footerHtml = SubscriptionFooterHtml(
                "Your plan will automatically renew monthly unless you cancel your subscription.\nBy proceeding, you agree to Examplo’s [Privacy Policy](https://examplo.example/privacy-policy) & [Terms of Service](https://examplo.example/terms-and-conditions).",
                "Your plan will automatically renew monthly unless you cancel your subscription.\nBy proceeding, you agree to Examplo’s [Privacy Policy](https://examplo.example/privacy-policy) & [Terms of Service](https://examplo.example/terms-and-conditions)."
            ),
            subscriptionOptions = Plans(
                listOf(
                    Option(
                        mainPic = "ENTERTAINMENT_SUBSCRIPTION_BANNER_MOBILE",
                        period = PeriodType.monthly,
                        planId = "1001.premium.monthly",
                        price = Price(
                            IQ = PriceUnit(
                                amount = 6500.0,
                                currencySymbol = "IQD",
                                frequency = "month"
                            ),
                            US = PriceUnit(
                                amount = 4.99,
                                currencySymbol = "$",
                                frequency = "month"
                            ),
                            default = PriceUnit(
                                amount = 4.99,
                                currencySymbol = "$",
                                frequency = "month"
                            )
                        ),
                        optionTitle = "entertainmentSubscription",
                        type = OptionType.subscription,
                        isDefault = true,
                        tags = listOf(
                            TagsItem(
                                iconId = "film_ekclr9",
                                title = "entertainmentAndSeriesTag",
                            )
                        )
                    ),
                    Option(
                        mainPic = "ULTIMATE_SUBSCRIPTION_BANNER_MOBILE",
                        period = PeriodType.monthly,
                        planId = "1001.ultimate.monthly",
                        price = Price(
                            IQ = PriceUnit(
                                amount = 25000.0,
                                currencySymbol = "IQD",
                                frequency = "month"
                            ),
                            US = PriceUnit(
                                amount = 19.99,
                                currencySymbol = "$",
                                frequency = "month"
                            ),
                            default = PriceUnit(
                                amount = 19.99,
                                currencySymbol = "$",
                                frequency = "month"
                            )
                        ),
                        optionTitle = "ultimateSubscription",
                        type = OptionType.subscription,
                        isDefault = false,
                        tags = listOf(
                            TagsItem(
                                iconId = "film_ekclr9",
                                title = "entertainmentTag",
                            ),
                            TagsItem(
                                iconId = "trophy_deecqb",
                                title = "sportTag",
                            )
                        )
                    ),
                    Option(
                        mainPic = null,
                        period = PeriodType.undefined,
                        planId = null,
                        price = null,
                        type = OptionType.redeemVoucher,
                        optionTitle = "redeemVoucher",
                        isDefault = null,
                        tags = null,
                    )
                )
            )
        )
    }
}
