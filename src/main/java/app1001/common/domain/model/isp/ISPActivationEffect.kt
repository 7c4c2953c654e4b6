/*
 * Three outcomes: the OSN or TOD package was activated, or the ISP flow needs its redirection URL
 * opened.
 */
package app1001.common.domain.model.isp

/** One-off results of activating a partner package or an ISP subscription. */
sealed class ISPActivationEffect {
    data object OnOsnActivationSuccess : ISPActivationEffect()
    data object OnTodActivationSuccess : ISPActivationEffect()
    data class OnActivateViaIsp(val redirectionUrl: String) : ISPActivationEffect()
}
