/*
 * Defines a function that turns a genre into its name string.
 */
package app.show.playback

import app1001.common.domain.model.Genre

private val genreNamesMapper: (Genre) -> String = { item -> item.name }
