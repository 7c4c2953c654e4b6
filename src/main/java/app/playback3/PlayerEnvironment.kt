package app.playback3

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions

/**
 * Defines the player environment.
 */
class PlayerEnvironment(
    val context: Context,
    val playerConfig: PlayerConfig,
) {
    /**
     * The User-Agent string consisting of the platform identifier and the Android release version.
     *
     * On Fire TV devices reports "firetv"; otherwise the UI mode type decides between
     * "tv", "car", "watch" and "generic".
     */
    val userAgent = buildString {
        // The Fire TV feature check comes first, so those devices report "firetv" whatever their
        // UI mode is.
        append(
            when {
                context.packageManager
                    .hasSystemFeature("amazon.hardware.fire_tv") -> {
                    "firetv"
                }

                else -> {
                    // When the UI mode service is missing, the type is null and the result is
                    // "generic".
                    when ((context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?)?.currentModeType) {
                        Configuration.UI_MODE_TYPE_TELEVISION -> "tv"
                        Configuration.UI_MODE_TYPE_CAR -> "car"
                        Configuration.UI_MODE_TYPE_WATCH -> "watch"
                        else -> "generic"
                    }
                }
            },
        )
        // Result looks like "tv:12": the platform identifier, a colon, then the Android release.
        append(':')
        append(
            Build.VERSION
                .RELEASE ?: "unknown",
        )
    }

    val platform = "android"

    // The first wrapper framework whose class can be loaded, checked in this order
    val wrapperName: String? = when {
        // Loading a missing class fails inside runCatching, so a missing framework just moves on
        // to the next check.
        runCatching {
            Class.forName("com.bitmovin.player.reactnative.RNPlayerView")
        }.isSuccess -> "react-native-bitmovin"

        runCatching {
            Class.forName("com.facebook.react.ReactRootView")
        }.isSuccess -> "react-native-other"

        runCatching {
            Class.forName("com.bitmovin.player.flutter.PlayerPlugin")
        }.isSuccess -> "flutter-bitmovin"

        runCatching {
            Class.forName("io.flutter.embedding.android.FlutterView")
        }.isSuccess -> "flutter-other"

        else -> null
    }

    val licensingUrl = "https://licensing.bitmovin.com/licensing"

    var playlistOptions: PlaylistOptions = PlaylistOptions()

    /**
     * Times are in seconds except bufferLimitMs, which is in milliseconds (40 s).
     */
    val timeoutSeconds = 30.0

    val bufferLimitMs: Int = 40_000

    val retryDelaySeconds = 10.0
}
