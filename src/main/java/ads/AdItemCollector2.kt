package ads

class AdItemCollector2(private val _ads: AdManager) {

    suspend operator fun invoke() = _ads.adSchedule.itemsFlow
        .collect(StateCollector(_ads, 3))

}
