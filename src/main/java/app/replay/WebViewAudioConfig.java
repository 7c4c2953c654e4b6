/*
 * Static helpers for two platform setters added in Android API level 29: one allows every app to
 * capture the audio, and the other forces dark rendering of WebView content.
 */
package app.replay;

import android.media.AudioAttributes;
import android.webkit.WebSettings;

public abstract class WebViewAudioConfig {
    public static void allowCapture(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void forceDark(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
