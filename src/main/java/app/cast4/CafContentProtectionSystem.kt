/*
 * Names the DRM systems for the cast receiver; kotlinx.serialization writes each constant by its
 * name, so the lowercase spellings are the values sent.
 */
package app.cast4

import kotlinx.serialization.Serializable

/**
 * DRM system named in the cast receiver's custom data; written by constant name
 * (ProtectionSystemEnumSerializer).
 */
@Serializable
enum class CafContentProtectionSystem {
    widevine,
    playready,
    clearkey
}
