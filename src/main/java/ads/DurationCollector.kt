package ads

class DurationCollector(private val _ads: AdManager) {

    suspend operator fun invoke() = _ads.playhead.collect(StateCollector(_ads, 1))

}
