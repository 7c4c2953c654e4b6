package offers

import ag.PaywallViewModel
import app.content.details.RepositoryCallRouter

/**
 * The paywall's voucher offer: redeems a voucher code through [voucherRouter] and then reads the
 * account's active subscription through [subscriptionRouter] to show the package it unlocked.
 */
class PaywallOffersViewModel(
    voucherRouter: RepositoryCallRouter,
    subscriptionRouter: RepositoryCallRouter,
) : PaywallViewModel(voucherRouter, subscriptionRouter)
