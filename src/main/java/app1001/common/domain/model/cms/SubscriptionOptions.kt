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
         * tell them apart. The ultimate option has isHidden = true, so any list that filters
         * hidden options shows only the entertainment plan and the voucher. The voucher option
         * leaves key, productId, price, isHidden and tags null and uses PeriodType.undefined. Code
         * that reads these fields must handle null rather than assume a purchasable product. Each
         * priced option carries its amount in three units, for example 6500.0 IQD next to 4.99 in
         * both dollar fields, all per "month".
         */
        val dummySubscriptionOptions = SubscriptionOptions(
            actionButton = ActionButton(title = "subscribeContinueButton"),
            closeButton = CloseButton(title = "close"),
            header = Header(
                title = "bestSeriesAndMoviesInOnePlace",
                message = "bestSeriesAndMoviesInOnePlace",
                titlePair = "bestSeriesAndMoviesInOnePlace"
            ),
            footerHtml = SubscriptionFooterHtml(
                "Your plan will automatically renew monthly unless you cancel your subscription.\nBy proceeding, you agree to Examplo’s [Privacy Policy](https://examplo.example/privacy-policy) & [Terms of Service](https://examplo.example/terms-and-conditions).",
                "Your plan will automatically renew monthly unless you cancel your subscription.\nBy proceeding, you agree to Examplo’s [Privacy Policy](https://examplo.example/privacy-policy) & [Terms of Service](https://examplo.example/terms-and-conditions)."
            ),
            subscriptionOptions = Plans(
                listOf(
                    Option(
                        key = "ENTERTAINMENT_SUBSCRIPTION_BANNER_MOBILE",
                        billingCycle = PeriodType.monthly,
                        productId = "1001.premium.monthly",
                        price = Price(
                            priceIqd = PriceUnit(
                                price = 6500.0,
                                currency = "IQD",
                                pricingRatio = "month"
                            ),
                            priceForeignDollar = PriceUnit(
                                price = 4.99,
                                currency = "$",
                                pricingRatio = "month"
                            ),
                            price1001Dollar = PriceUnit(
                                price = 4.99,
                                currency = "$",
                                pricingRatio = "month"
                            )
                        ),
                        title = "entertainmentSubscription",
                        optionType = OptionType.subscription,
                        isHidden = false,
                        tags = listOf(
                            TagsItem(
                                iconId = "film_ekclr9",
                                title = "entertainmentAndSeriesTag",
                            )
                        )
                    ),
                    Option(
                        key = "ULTIMATE_SUBSCRIPTION_BANNER_MOBILE",
                        billingCycle = PeriodType.monthly,
                        productId = "1001.ultimate.monthly",
                        price = Price(
                            priceIqd = PriceUnit(
                                price = 25000.0,
                                currency = "IQD",
                                pricingRatio = "month"
                            ),
                            priceForeignDollar = PriceUnit(
                                price = 19.99,
                                currency = "$",
                                pricingRatio = "month"
                            ),
                            price1001Dollar = PriceUnit(
                                price = 19.99,
                                currency = "$",
                                pricingRatio = "month"
                            )
                        ),
                        title = "ultimateSubscription",
                        optionType = OptionType.subscription,
                        isHidden = true,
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
                        key = null,
                        billingCycle = PeriodType.undefined,
                        productId = null,
                        price = null,
                        optionType = OptionType.redeemVoucher,
                        title = "redeemVoucher",
                        isHidden = null,
                        tags = null,
                    )
                )
            )
        )
    }
}
