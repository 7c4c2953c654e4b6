package ads

class PositionCollector(private val _ads: AdManager) {

    suspend operator fun invoke() {
        _ads.store.playbackState.seek.flow.collect(StateCollector(_ads, 0))
    }

}
