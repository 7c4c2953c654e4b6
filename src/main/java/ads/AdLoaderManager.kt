/*
 * Routes each scheduled ad to the loader registered for its capture mode, and passes lifecycle
 * calls on to every registered loader. At construction every loader gets the same AdSink wrapping
 * this manager as its listener, so their callbacks return through one sink. A missing loader is
 * reported through that sink as error 1301 rather than thrown.
 */
package ads

import ad.model.Ima
import android.view.ViewGroup
import app.subscription2.EventEmitter
import mapping.AdItemValidator

internal class AdLoaderManager(
    private val loadersByType: Map<CaptureMode, AdSchedulerListener>,
    private val eventEmitter: EventEmitter
) : AdSchedulerListener, SessionEvent2 {

    private var scheduler: AdSink? = null
    /**
     * Only loaders that also implement SessionEvent2 receive container view changes.
     */
    private val observers = loadersByType.values.filterIsInstance<SessionEvent2>()
    private val loaderListener = AdSink(this)

    init {
        loadersByType.values.forEach { loader ->
            loader.setListener(loaderListener)
        }
    }

    override fun loadAd(scheduledAdItem: AdState) {
        // The source at the item's index decides the route: an Ima source flagged loadWithBitmovin
        // goes to the Bitmovin loader, and any other source uses the item's owner mode.
        val sourceType = when (val source = scheduledAdItem.adItem.sources[scheduledAdItem.index]) {
            is Ima -> if (source.loadWithBitmovin) CaptureMode.Bitmovin else scheduledAdItem.owner
            else -> scheduledAdItem.owner
        }
        val loader =
            loadersByType[sourceType]

        if (loader == null) {
            // The message names the type of the first source, or null when the item has no
            // sources.
            loaderListener.onError(
                scheduledAdItem,
                1301,
                "No ad loader registered for ad type ${scheduledAdItem.adItem.sources.firstOrNull()?.let { AdItemValidator.toAdSourceType(it) }}",
                scheduledAdItem.trackingData
            )
        } else {
            loader.loadAd(scheduledAdItem)
        }
    }

    override fun getLoadedListener() {
        loadersByType.values.forEach { it.getLoadedListener() }
    }

    override fun setContainerView(group: ViewGroup) {
        observers.forEach { it.setContainerView(group) }
    }

    override fun setListener(c1: AdSink) {
        this.scheduler = c1
    }

    override fun release() {
        loadersByType.values.forEach { it.release() }
        scheduler = null
    }
}
