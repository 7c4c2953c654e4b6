// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.deficiency), which no registry serves.
package com.bitmovin.player.api.deficiency

interface ErrorCode { val value: Int }

enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    General(1000), LicenseAuthenticationFailed(1001), DecoderGeneral(3100), DecoderInitialization(3101);
}

enum class SourceErrorCode(override val value: Int) : ErrorCode {
    General(2000), Io(2001), ConnectionFailed(2002), ConnectionTimeout(2003), ClearTextConnection(2004),
    HttpStatusCode(2005), DrmGeneral(2100), DrmUnsupported(2101), DrmRequestFailed(2102),
    DrmKeyExpired(2103), DrmDisallowedOperation(2104);
}

/** An error the player or a source reports. */
interface ErrorEvent {
    val code: ErrorCode
    val message: String
    val data: Any?
}
