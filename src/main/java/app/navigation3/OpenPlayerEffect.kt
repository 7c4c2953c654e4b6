/*
 * An Effect that carries one Media for the player to open.
 */
package app.navigation3

import app1001.common.domain.model.Media

data class OpenPlayerEffect(val media: Media) : Effect
