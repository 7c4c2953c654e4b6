/*
 * IMA ad helpers: casts a generic ad source to Ima and reads its config, fills
 * AdsRenderingSettings with accepted mime types, UI options and a video load timeout, and starts a
 * source load by attaching an AdSourceLoadJob to the ad state and emitting it in an AdManifestLoad
 * event.
 */
package ima.ads

import ad.model.AdSource2
import ad.model.Ima
import ads.AdSourceConfig
import ads.AdState
import app.subscription2.EventEmitter
import com.bitmovin.player.api.advertising.ima.ImaUiElement
import com.bitmovin.player.api.advertising.ima.ImaUiType
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import player.event.AdManifestLoad
import tracking.ClassLoaderAnchor
import tracking.ContainerFormat
import tracking.StreamingProtocol
import tracking.VideoContainer

object ImaAdsUtil {
	/**
	 * The unchecked cast throws ClassCastException for any source that is not Ima.
	 */
	fun toImaSource(adSource: AdSource2): Ima = adSource as Ima
	
	fun getAdConfig(adSource: AdSource2): AdSourceConfig? = (adSource as Ima).advertisingContext
	
	fun applyAdSettings(settings: AdsRenderingSettings, list: List<ImaUiElement>?, type: ImaUiType, loadTimeout: Double) = configureAdSettings(settings, list, type, loadTimeout)
	
	fun configureAdSettings(settings: AdsRenderingSettings, list: List<ImaUiElement>?, type: ImaUiType, loadTimeout: Double) {
		with(settings) {
			mimeTypes = listOf(
				StreamingProtocol.Dash.mimeType(),
				StreamingProtocol.Hls.mimeType(),
				VideoContainer.Mp4.mimeType(),
				VideoContainer.WebM.mimeType(),
				VideoContainer.H263.mimeType(),
				ContainerFormat.Mp4.mimeType(),
				ContainerFormat.Mpeg.mimeType(),
			)
			disableUi = type == ImaUiType.Disabled
			// A null list leaves uiElements as they were, while an empty list sets an empty set.
			list?.run { uiElements = list.map { UiElementMapper.toUiElement(it) }.toSet() }
			// toInt truncates the converted timeout toward zero.
			loadVideoTimeout = ClassLoaderAnchor.toLoadTimeout(loadTimeout).toInt()
		}
	}
	
	fun startLoad(adState: AdState, emitter: EventEmitter) {
		val job = AdSourceLoadJob(adState, null)
		// The job is stored on the state before the event is emitted, so handlers of
		// AdManifestLoad can find it there.
		adState.trackingData = job
		emitter.emit(AdManifestLoad(job, null))
	}
}
