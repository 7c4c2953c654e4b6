/*
 * Maps a Genre to its name for use as a joinToString transform; every index returns genre.name, so
 * both companion instances give the same text.
 */
package app.player.state2

import app1001.common.domain.model.Genre
import kotlin.jvm.internal.Lambda

class GenreNameMapper(
  private val index: Int
) : Lambda<String>(1), (Genre) -> String {

  override fun invoke(genre: Genre): String {
    return when (index) {
      0 -> genre.name
      else -> genre.name
    }
  }

  companion object {
    val GENRE_NAME_ONLY = GenreNameMapper(0)
    val GENRE_NAME_PRIMARY = GenreNameMapper(1)
  }
}
