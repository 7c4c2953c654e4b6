/*
 * Static one-line wrappers over Android calls that take an explicit class: typed parcelable reads
 * from a Parcel, Intent or Bundle, plus a few text-layout and input-method builders. The Parcel
 * readers pass the caller's class loader through unchanged. The Intent and Bundle readers look up
 * fixed extra keys. Every reader returns Object or a raw ArrayList, so the caller casts to the
 * type it expects. Nothing is cached or shared between calls, so they can be made in any order.
 */
package app.content;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.media.TrackType;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.core.offline.j_2;
import com.bitmovin.player.offline.OfflineContent;

import java.util.ArrayList;

public abstract class ParcelHelpers {

    /**
     * Reads the next parcelable as a ThumbnailTrack; each read advances the parcel, so calls must
     * follow the order in which the writer wrote the values.
     */
    public static Object readThumbnailTrack(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, com.bitmovin.player.api.media.thumbnail.ThumbnailTrack.class);
    }

    public static Object readDrmConfig(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, com.bitmovin.player.api.drm.DrmConfig.class);
    }

    public static Object readVrContentType(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, com.bitmovin.player.api.vr.VrContentType.class);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    /**
     * Passes true for fallback line spacing and null metrics, so the platform allocates a new
     * Metrics; the result is null when the text is not boring.
     */
    public static BoringLayout.Metrics measureBoringLayout(
            CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static BoringLayout newBoringLayout(
            CharSequence text, TextPaint paint, int outerWidth, Layout.Alignment align,
            float spacingMult, float spacingAdd, BoringLayout.Metrics metrics,
            boolean includePad, boolean fallbackLineSpacing, TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth) {
        // Reorders the arguments: fallbackLineSpacing, ninth in this helper, goes last here after
        // ellipsize and ellipsizedWidth, so callers must follow the helper's order, not the
        // constructor's.
        return new BoringLayout(
                text, paint, outerWidth, align, spacingMult, spacingAdd, metrics, includePad,
                ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    /**
     * Returns null when the intent has no "download_request" extra; the sender must store a
     * DownloadRequest under exactly this key.
     */
    public static Object readDownloadRequest(Intent intent) {
        return intent.getParcelableExtra("download_request", DownloadRequest.class);
    }

    public static Object readGoogleProfilePictureUri(Bundle bundle) {
        return bundle.getParcelable(
                "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                Uri.class);
    }

    public static Object readTrackType(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, com.bitmovin.player.api.media.TrackType.class);
    }

    /**
     * Same as the single reader but under the plural "download_requests" key; the list is raw, so
     * casting each element is left to the caller.
     */
    public static ArrayList readDownloadRequests(Intent intent) {
        return intent.getParcelableArrayListExtra("download_requests", DownloadRequest.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        // The builder's return value is dropped; the config lands on the builder passed in, so the
        // caller keeps using that same builder.
        builder.setLineBreakConfig(config);
    }

    public static Object readOfflineContent(Intent intent) {
        return intent.getParcelableExtra("offline_content", OfflineContent.class);
    }

    public static Object readPlayerObject(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, j_2.class);
    }

    public static Object readRequirements(Intent intent) {
        return intent.getParcelableExtra("requirements", Requirements.class);
    }

    public static Object readSourceConfig(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, com.bitmovin.player.api.source.SourceConfig.class);
    }

    public static Object readResourceIdentifierCallback(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, com.bitmovin.player.api.offline.ResourceIdentifierCallback.class);
    }
}
