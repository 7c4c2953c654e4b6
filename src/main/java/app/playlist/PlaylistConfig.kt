/*
 * Wraps a list of Playlist sources with a new PlaylistOptions made for each instance. Equality and
 * hashing cover both sources and options, so two configs match only if their options also compare
 * equal.
 */
package app.playlist

import com.bitmovin.player.api.playlist.PlaylistOptions

class PlaylistConfig(val sources: List<Playlist>)
{
	val options = PlaylistOptions()

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is PlaylistConfig) return false

		if (sources != other.sources) return false
		if (options != other.options) return false

		return true
	}

	override fun hashCode(): Int
	{
		var result = sources.hashCode()
		result = 31 * result + options.hashCode()
		return result
	}

	override fun toString(): String
	{
		return "PlaylistConfig(sources=$sources, options=$options)"
	}
}
