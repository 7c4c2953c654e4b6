/*
 * Adapts an upstream flow by using an integer opcode to choose which collector wraps the
 * downstream collector. Most opcodes pair the upstream with a view model or holder passed as
 * transform and a collector class that takes its own numeric selector. Opcodes 27 and 28 instead
 * treat transform as an error handler around upstream collection, and any other opcode collects an
 * AdSourceSource through a FirstValueCollector. Nothing runs until collect is called, and each
 * call takes the chosen path again.
 */
package app.content.details

import app.asset.ContentDetailsSource
import app.billing.SubscriptionStateCollector
import app.billing.SubscriptionStateHolder
import app.checkout.CheckoutViewModel
import app.config.AppConfigSource
import app.connectivity.ConnectivityCollector
import app.network.connectivity.ConnectivityManagerRef
import app.downloads.DownloadsViewModel
import app.flow.StateCollector
import app.flow3.AdSourceSource
import app.flow3.FirstValueCollector
import app.flow3.FlowDispatcher
import app.home.HomeViewModel
import app.login.LoginViewModel
import app.main.ActivationFlowCollector
import app.main.MainViewModel
import app.payment.PaymentViewModel
import app.login.phone.PhoneNumberViewModel
import app.player.state.PlayerStateCollector
import app.player.PlayerViewModel
import app.profile.ProfileViewModel
import app.search.SearchViewModel
import app.settings.SettingsViewModel
import app.settings.StateMappingCollector
import app.show.playback.ShowDetailFlowCollector
import app.show.playback.ShowDetailViewModel
import app.signup.SignupViewModel
import app.subscription.SubscriptionFlowCollector
import app.subscription.SubscriptionViewModel
import app.watchlist.WatchlistViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The constructor does not check that transform and opcode agree, and the casts in collect run
 * only at collection, so a mismatched pair fails there with a ClassCastException.
 */
class DispatchingFlow(
    val upstream: Flow<Any?>,
    val transform: Any,
    val opcode: Int,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Several opcodes reuse one collector class with different selectors. For example, 2, 3
        // and 4 all build an ActivationFlowCollector for a MainViewModel with selectors 0, 1 and
        // 2, but each casts the upstream to a different type.
        when (opcode) {
            // Used by ContentFeedFlows for continue-watching items.
            0 -> upstream.collect(StateCollector(7, collector, transform as ContentFeedFlows))
            1 -> (upstream as ze.Z_2).collect(PlayerStateCollector(collector, transform as PlayerViewModel, 0))
            2 -> (upstream as ContentDetailsSource).collect(ActivationFlowCollector(collector, transform as MainViewModel, 0))
            3 -> upstream.collect(ActivationFlowCollector(collector, transform as MainViewModel, 1))
            4 -> (upstream as AppConfigSource).collect(ActivationFlowCollector(collector, transform as MainViewModel, 2))
            5 -> upstream.collect(StateCollector(11, collector, transform as HomeViewModel))
            6 -> (upstream as ze.U_2).collect(StateCollector(16, collector, transform as PhoneNumberViewModel))
            7 -> upstream.collect(StateCollector(17, collector, transform as SearchViewModel))
            8 -> upstream.collect(StateCollector(19, collector, transform as ProfileViewModel))
            9 -> upstream.collect(StateCollector(20, collector, transform as LoginViewModel))
            10 -> (upstream as ze.p0_2).collect(StateCollector(21, collector, transform as SignupViewModel))
            11 -> (upstream as ze.d_2).collect(SubscriptionFlowCollector(collector, transform as SubscriptionViewModel, 0))
            12 -> (upstream as AppConfigSource).collect(SubscriptionFlowCollector(collector, transform as SubscriptionViewModel, 1))
            13 -> (upstream as ze.p0_2).collect(SubscriptionFlowCollector(collector, transform as SubscriptionViewModel, 2))
            14 -> (upstream as ze.p0_2).collect(ShowDetailFlowCollector(collector, transform as ShowDetailViewModel, 2))
            15 -> (upstream as ze.p0_2).collect(SubscriptionStateCollector(collector, transform as SubscriptionStateHolder, 0))
            16 -> (upstream as ze.d_2).collect(SubscriptionStateCollector(collector, transform as SubscriptionStateHolder, 1))
            17 -> (upstream as ze.p0_2).collect(StateCollector(23, collector, transform as PaymentViewModel))
            18 -> (upstream as AppConfigSource).collect(StateMappingCollector(collector, transform as SettingsViewModel, 0))
            19 -> (upstream as ze.Z_2).collect(StateMappingCollector(collector, transform as SettingsViewModel, 1))
            20 -> (upstream as ze.p0_2).collect(StateMappingCollector(collector, transform as SettingsViewModel, 2))
            21 -> upstream.collect(StateCollector(25, collector, transform as DownloadsViewModel))
            22 -> upstream.collect(StateCollector(26, collector, transform as CheckoutViewModel))
            23 -> upstream.collect(StateCollector(27, collector, transform as WatchlistViewModel))
            24 -> (upstream as ze.p0_2).collect(PlayerStateCollector(collector, transform as PlayerViewModel, 2))
            25 -> (upstream as ContentDetailsSource).collect(PlayerStateCollector(collector, transform as PlayerViewModel, 5))
            26 -> (upstream as ContentDetailsSource).collect(ConnectivityCollector(collector, transform as ConnectivityManagerRef, 0))
            27 -> {
                // Only failures of the upstream reach the handler; downstream failures propagate.
                val cause = ze.e0_2.h(upstream, collector) as Throwable?
                if (cause != null) {
                    (transform as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, cause)
                }
            }
            28 -> {
                // Re-collects the upstream as long as the handler asks for another attempt.
                var attempt = 0L
                while (true) {
                    // A null cause ends the loop normally, and a non-null cause goes to the
                    // handler together with the current attempt count.
                    val cause = ze.e0_2.h(upstream as FlowDispatcher, collector) as Throwable? ?: break
                    val handled = (transform as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
                        .invoke(collector, cause, attempt)
                    // For example, a handler that returns true twice and then false is called with
                    // attempts 0, 1 and 2, and the third failure is rethrown to the caller of
                    // collect.
                    if (handled) attempt++ else throw cause
                }
            }
            else -> {
                // Any opcode outside 0 to 28 lands here, so the upstream must be an AdSourceSource
                // and transform a ze.n0_2, or the casts fail.
                val result = kotlin.jvm.internal.x_2()
                (upstream as AdSourceSource).collect(
                    FirstValueCollector(result, collector, transform as ze.n0_2),
                )
            }
        }
    }

    /**
     * Lets callers pass only a handler, with opcode fixed at 27 so the catch-style branch is used.
     */
    constructor(upstream: Flow<Any?>, function: suspend FlowCollector<Any?>.(Throwable) -> Unit) :
        this(upstream, function, 27)
}
