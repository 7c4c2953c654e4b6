/*
 * Wraps a single PlayerEnvironment as a read-only configService property.
 */
package app.source

import app.playback3.PlayerEnvironment

class ConfigServiceHolder(val configService: PlayerEnvironment)
