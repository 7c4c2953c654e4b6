/*
 * Maps a genre to its name; the stateless shared INSTANCE serves as a joinToString transform.
 */
package app.details

import app1001.common.domain.model.Genre

class GenreNameSelector : kotlin.jvm.functions.Function1<Genre, CharSequence> {
    override fun invoke(genre: Genre): CharSequence {
        return genre.name
    }

    companion object {
        val INSTANCE = GenreNameSelector()
    }
}
