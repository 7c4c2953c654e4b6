/*
 * Plays queued ad items one at a time. enqueue adds valid items to a FIFO queue, and processNext
 * takes the head only when no item is current. A LOADED item is turned into an ad break, which is
 * posted to the main handler to start; WAITING or LOADING items become current with a status
 * listener attached, and DESTROYED or COMPLETE items are skipped. finishItem tracks playback,
 * clears the current item, emits finish events through the relay, advances the queue and resets
 * the cached session if nothing becomes active. Start and finish emissions share the relay's lock
 * and its adActive flag.
 */
package ads.progressive

import handlers.AdPostTask
import ad.metadata.AdPlaybackTracker
import ad.model.DefaultAdBreak
import ad.model.DefaultLinearAd
import ads.AdItemState
import ads.AdPlayer
import ads.AdState
import ads.ScheduledItemListener
import app.player.PlayerEventBridge
import app.player.flow.PlaybackTimeProvider
import app.player.flow.TimeService
import app.player.state3.CacheWriter
import app.player.state3.PlayerStore
import playback.PlaybackService
import app.subscription2.EventEmitter
import android.os.Handler
import com.bitmovin.player.api.advertising.AdSourceType
import player.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import analytics.Analytics
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import metadata.DispatchSupplier
import validation.AdItemValidator
import coroutines.AppCoroutineScope
import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.AdFinishedEvent
import player.event.AdStarted
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import kotlin.time.Duration.Companion.seconds

/**
 * An AdPlayer for playing a stream of progressive ads.
 */
class ProgressiveAdPlayer(
    private val player: PlayerEventBridge,
    private val mainHandler: Handler,
    internal val store: PlayerStore,
    coroutineScope: AppCoroutineScope,
    private val timeService: TimeService,
    private val playbackTimeProvider: PlaybackTimeProvider,
    private val playbackService: PlaybackService,
    private val adEventRelay: AdEventRelay,
    private val eventEmitter: EventEmitter,
    private val onAdBreak: (DefaultAdBreak) -> Unit
) : AdPlayer {

  /**
   * Items wait here in arrival order until processNext polls one.
   */
  private val pendingItems = LinkedBlockingQueue<AdState>()
  /**
   * The item being played or waited on; null lets processNext take the next queued item.
   */
  private var currentItem: AdState? = null
  private val scope = Analytics.createScope(coroutineScope, "ProgressiveAdPlayer")
  /**
   * One listener instance is shared by all items, so the removeStatusListener calls match the
   * instance that processNext added.
   */
  private val scheduleListener = ScheduledItemListener(this, 1)

  init {
    // Runs in the scope that release cancels.
    scope.launch { collectPlayerState() }
    player.videoAdPlayerCallbacks += adEventRelay
  }

  override fun hasActiveItem(): Boolean {
    // A current item without an adTag counts as inactive, so stop, pause and play ignore it.
    return currentItem != null && currentItem?.adTag != null
  }

  override fun enqueue(item: AdState) {
    if (AdItemValidator.isInvalid(item.status)) {
      // Items with an invalid status are not queued.
      return
    }
    pendingItems.add(item)
    // Starts the item only if no item is current; otherwise it stays queued until finishItem calls
    // processNext.
    processNext()
  }

  override fun stop() {
    if (!hasActiveItem()) {
      return
    }
    val allowPlayerCalls = true
    // Only the player command is posted to the main thread; the item is finished right away on the
    // calling thread.
    mainHandler.post(PlayerActionTask(player, 0))
    finishItem(allowPlayerCalls)
  }

  override fun pause() {
    if (!hasActiveItem()) {
      return
    }
    // Unlike stop, the current item stays in place.
    mainHandler.post(PlayerActionTask(player, 0))
  }

  override fun play() {
    if (!hasActiveItem()) {
      return
    }
    mainHandler.post(PlayerActionTask(player, 1))
  }

  private fun finishItem(allowPlayerCalls: Boolean) {
    currentItem?.let { currentItem ->
      player.detachForwarder(currentItem.forwarder)
      player.removeListener(::onPlaybackFinished)

      // Start position of the ad within the content, derived from the content duration and passed
      // to tracking.
      val offset = currentItem.offsetSeconds(timeService.duration)

      // An item with no duration is tracked as zero seconds long.
      AdPlaybackTracker.track(
          playbackService = playbackService,
          playerState = store,
          playbackTimeProvider = playbackTimeProvider,
          adPlaybackStartSeconds = offset,
          adDuration = currentItem.adItem.duration?.seconds ?: 0.seconds,
          dispatchSupplier = DispatchSupplier(this, 8)
      )
      // Captured before destroyCurrentItem nulls them, because the finish events below need them.
      val adTag = currentItem.adTag
      val renderer = currentItem.renderer
      destroyCurrentItem()
      // The finish pair goes out only while adActive is set, and clearing it both stops quartile
      // forwarding and prevents a second finish pair for the same start.
      synchronized(adEventRelay) {
        if (adEventRelay.adActive) {
          adEventRelay.eventEmitter.emit(AdFinishedEvent(adTag))
          adEventRelay.eventEmitter.emit(AdBreakFinished(renderer))
          adEventRelay.adActive = false
        }
      }
      player.notifyAdsFinished()
      // The queue advances only after cleanup; with an empty queue processNext leaves currentItem
      // null, so the session cache is reset.
      if (allowPlayerCalls) {
        processNext()
        if (!hasActiveItem()) {
          resetSession()
        }
      }
    }
  }

  private fun destroyCurrentItem() {
    currentItem?.let { currentItem ->
      currentItem.removeStatusListener(scheduleListener)
      player.detachForwarder(currentItem.forwarder)
      // Drops tasks still queued on the item, such as the one AdScheduler adds.
      currentItem.pendingTasks.clear()
      currentItem.adTag = null
      currentItem.renderer = null
      // A DESTROYED item is skipped by processNext if it is ever polled again.
      currentItem.status = AdItemState.DESTROYED
      this.currentItem = null
    }
  }

  /**
   * Returns true if the item was started; false otherwise. If it was not started, the current item
   * is destroyed and the next item in the queue is processed.
   */
  private fun startItem(item: AdState): Boolean {
    // The same random id names both the break and its single linear ad.
    val id = UUID.randomUUID().toString()
    val adOffset = item.offsetSeconds(timeService.duration)
    // Serves as the ad duration when the item has none.
    val contentDuration = player.player.duration
    // index must be a valid position in the item's ads list.
    val url = item.adItem.ads[item.index].url

    // replaceContentDuration is null when the item has no tracking data.
    val adBreak = DefaultAdBreak(
        id = id,
        scheduleTime = adOffset,
        ads = listOf(DefaultLinearAd(
            duration = item.adItem.duration?.toDouble() ?: contentDuration,
            id = id,
            mediaFileUrl = url
        )),
        replaceContentDuration = item.trackingData?.seconds
    )

    // The callback receives the break before its start is posted.
    onAdBreak(adBreak)

    // The ad start is handled on the main thread.
    val allowPlayerCalls = true
    return if (allowPlayerCalls) {
      // The start runs later on the main thread; returning true lets processNext make this item
      // current.
      mainHandler.post(
          AdPostTask(
              this,
              item,
              adBreak,
              player,
              4)
      )
      true
    } else {
      destroyCurrentItem()
      processNext()
      if (!hasActiveItem()) {
        resetSession()
      }
      false
    }
  }

  /**
   * Called whenever the queue advances and no item becomes active.
   */
  private fun resetSession() {
    // Reset the session state.
    CacheWriter.reset(store, eventEmitter)
  }

  private fun processNext() {
    // A call while an item is current does nothing.
    if (currentItem == null) {
      pendingItems.poll()?.let { item ->
        val status = item.status
        when (status) {
          // The item becomes current with the listener attached but is not started.
          AdItemState.WAITING, AdItemState.LOADING -> {
            item.addStatusListener(scheduleListener)
          }
          AdItemState.LOADED -> {
            item.addStatusListener(scheduleListener)
            if (!startItem(item)) {
              return
            }
          }
          // Finished items are skipped by recursing, and the return keeps them from becoming
          // current; for example, the queue [COMPLETE, LOADED] starts the second item.
          AdItemState.DESTROYED, AdItemState.COMPLETE -> {
            item.removeStatusListener(scheduleListener)
            processNext()
            return
          }
        }
        // Reached for WAITING and LOADING items and for LOADED items whose start was posted.
        currentItem = item
      }
    }
  }

  private fun onSourceLoad(event: SourceEvent.Load) {
  }

  private fun onPlaying(event: PlayerEvent.Playing) {
  }

  private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
  }

  override fun release() {
    // Stops the player-state collection launched in init.
    scope.cancel()
    player.removeListener(::onSourceLoad)
    player.removeListener(::onPlaying)
    player.removeListener(::onPlaybackFinished)
    player.removeVideoAdPlayerCallback(adEventRelay)
  }

  companion object {

    /**
     * Does nothing when no item is current. Otherwise, under the relay lock, it emits the break
     * start and ad start for the current item and sets adActive, which enables quartile forwarding
     * and the finish pair in finishItem.
     */
    fun emitAdStart(player: ProgressiveAdPlayer) {
      player.currentItem?.let { item ->
        val relay = player.adEventRelay
        synchronized(relay) {
          val duration = relay.timeService.duration
          val trackingId = item.adItem.id
          relay.eventEmitter.emit(AdBreakStarted(item.renderer))
          // The start offset comes from offsetSeconds using the relay's time service duration, and
          // the ad tag may be null.
          relay.eventEmitter.emit(AdStarted(
              AdSourceType.Progressive,
              item.adTag?.url,
              0,
              relay.player.player.duration,
              item.offsetSeconds(duration),
              trackingId,
              0.0,
              item.adTag
          ))
          relay.adActive = true
        }
      }
    }
  }
}
