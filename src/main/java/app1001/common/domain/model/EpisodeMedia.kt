/*
 * Wraps one episode as playable media together with its ordered episode list, so playback can step
 * forward and back through that list. Each step finds the current episode's position by id, then
 * builds a new instance for the neighbour that shares the same list. It parcels the asset, the
 * list and the progress in one fixed order that createFromParcel reads back.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class EpisodeMedia(
    override val asset: Episode,
    val episodes: List<Episode>,
    override val progressInSeconds: Int = when {
        asset.watchedProgress > 0f && asset.watchedProgress < 1f -> asset.progressInSeconds
        else -> 0
    }
) : Media() {

    override fun hasNext(): Boolean {
        // Matches by id, so a list of 3 with the asset at index 2 gives 3 < 3, false.
        val index = episodes.indexOfFirst { it.id == asset.id }
        return index + 1 < episodes.size
    }

    override fun next(): EpisodeMedia? {
        val index = episodes.indexOfFirst { it.id == asset.id }
        return when {
            index == -1 -> null
            // The new media takes the new episode's own progress.
            index + 1 < episodes.size -> EpisodeMedia(asset = episodes[index + 1], episodes = episodes)
            else -> null
        }
    }

    override fun previous(): EpisodeMedia? {
        val index = episodes.indexOfFirst { it.id == asset.id }
        return when {
            // Covers both an asset missing from the list (-1) and the first episode.
            index <= 0 -> null
            index - 1 >= 0 -> EpisodeMedia(asset = episodes[index - 1], episodes = episodes)
            else -> null
        }
    }

    companion object CREATOR : Parcelable.Creator<EpisodeMedia> {
        /**
         * Reads the asset, the count, that many episodes, then the saved progress, which replaces
         * the default rule.
         */
        override fun createFromParcel(parcel: Parcel): EpisodeMedia = EpisodeMedia(
            Episode.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { Episode.CREATOR.createFromParcel(parcel) },
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<EpisodeMedia?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        asset.writeToParcel(parcel, flags)
        parcel.writeInt(episodes.size)
        episodes.forEach { e -> e.writeToParcel(parcel, flags) }
        parcel.writeInt(progressInSeconds)
    }
}
