/*
 * Deferred player or analytics action: kind picks what invoke does, and target and argument are
 * cast to the types that action needs. The actions build a data source factory wrapper or a DRM
 * session manager, set video or audio quality on PlaybackAnalytics, or report a finished download
 * to listeners as a DownloadMetric. The rest change an ExoPlayer's surface holder, settings,
 * texture view, flow mapper, render time listener or surface. Kinds 0 and 4 return the object they
 * create; every other kind returns Unit.
 */
package app.player2;

import analyticsdata.DownloadMetric;
import analyticsdata.RequestType;
import app.analytics.PlaybackAnalytics;
import app.player.exo.ExoPlayer;
import app.playback3.PlayerSource;
import app.playback3.RenderTimeListener;
import collections.ElementAction;
import config.ConfigHolder;
import diagnostics.AppLogger;
import download.DownloadSourceType;
import drm.DrmManager;
import errorlog.ErrorLog;
import errors.ErrorKind;
import errors.ErrorKindSwitchMap;
import functions.Function0;
import media.PlaybackSettings;
import player.event.AudioPlaybackQualityChanged;
import player.event.DownloadFinishedRecord;
import player.event.VideoPlaybackQualityChanged;
import playback.FlowMapper;
import playback.PlayerImpl;
import playback.PlayerMessage;
import playback.SubcompositionState;
import stdlib.Unit;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.bitmovin.analytics.api.AnalyticsConfig;

import java.util.HashMap;

public final class PlayerCommand implements Function0 {
    /**
     * Any value outside 0 to 9 falls to the default branch, which sets a Surface.
     */
    public final int kind;

    /**
     * target and argument are cast only inside invoke, so a type that does not match the kind
     * fails there with ClassCastException.
     */
    public final Object target;

    public final Object argument;

    public PlayerCommand(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // -1 stands for "unknown": no switch-map entry, or an unknown surface size
        int i = -1;
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // The wrapper gets the AnalyticsConfig held by the ConfigHolder and the Context;
                // null and 28 are passed as given.
                return new DataSourceFactoryWrapper((AnalyticsConfig) ((ConfigHolder) target).value, (Context) argument, null, 28);
            case 1:
                ((PlaybackAnalytics) target).qualityInfo.videoQuality = ((VideoPlaybackQualityChanged) argument).newVideoQuality;
                return unit;
            case 2:
                ((PlaybackAnalytics) target).qualityInfo.audioQuality = ((AudioPlaybackQualityChanged) argument).newAudioQuality;
                return unit;
            case 3: {
                DownloadFinishedRecord downloadFinishedRecord = (DownloadFinishedRecord) argument;
                DownloadSourceType downloadSourceType = downloadFinishedRecord.downloadType;
                ErrorKind errorKind = (ErrorKind) target;
                RequestType requestType;
                // The switch map turns the enum ordinal into these case numbers. A null download
                // type skips the lookup and uses -1, which lands in default and gives
                // RequestType.UNKNOWN.
                switch (downloadSourceType != null ? ErrorKindSwitchMap.$SwitchMap$download$DownloadSourceType[downloadSourceType.ordinal()] : i) {
                    case 1:
                        requestType = RequestType.DRM_LICENSE_WIDEVINE;
                        break;
                    case 2:
                        requestType = RequestType.MEDIA_THUMBNAILS;
                        break;
                    case 3:
                        requestType = RequestType.MANIFEST_DASH;
                        break;
                    case 4:
                        requestType = RequestType.MANIFEST_HLS_MASTER;
                        break;
                    case 5:
                        requestType = RequestType.MANIFEST_HLS_VARIANT;
                        break;
                    case 6:
                        requestType = RequestType.MANIFEST_SMOOTH;
                        break;
                    case 7:
                        requestType = RequestType.MEDIA_VIDEO;
                        break;
                    case 8:
                        requestType = RequestType.MEDIA_AUDIO;
                        break;
                    case 9:
                        requestType = RequestType.MEDIA_PROGRESSIVE;
                        break;
                    case 10:
                        requestType = RequestType.MEDIA_SUBTITLES;
                        break;
                    case 11:
                        requestType = RequestType.KEY_HLS_AES;
                        break;
                    default:
                        requestType = RequestType.UNKNOWN;
                        break;
                }
                HashMap map = ErrorLog.cache;
                // The metric carries the time this command runs, not the time the download ended.
                long currentTimeMillis = System.currentTimeMillis();
                long duration = ErrorLog.toDuration(downloadFinishedRecord.downloadTime);
                Long size = downloadFinishedRecord.size;
                String type = requestType.value;
                boolean isSuccess = downloadFinishedRecord.isSuccess;
                String url = downloadFinishedRecord.url;
                String lastRedirectLocation = downloadFinishedRecord.lastRedirectLocation;
                int httpStatus = downloadFinishedRecord.httpStatus;
                DownloadMetric metric = new DownloadMetric(currentTimeMillis, type, url, lastRedirectLocation, httpStatus, duration, null, size, isSuccess);
                ElementAction action = new ElementAction(metric, 4);
                // Every listener on the ErrorKind's listener list gets the same metric, called
                // outside that list's lock.
                errorKind.listeners.notifyListeners(action);
                return unit;
            }
            case 4:
                return ((DrmManager) target).createSessionManager((PlayerSource) argument);
            case 5:
                ((ExoPlayer) target).player.setSurfaceHolder((SurfaceHolder) argument);
                return unit;
            case 6: {
                PlayerImpl playerImpl = ((ExoPlayer) target).player;
                playerImpl.verifyThread();
                PlaybackSettings settings = (PlaybackSettings) argument;
                // A null argument means PlaybackSettings.DEFAULT.
                if (settings == null) {
                    settings = PlaybackSettings.DEFAULT;
                }
                // If the settings equal the current ones, nothing happens: no message is sent and
                // the state is not updated.
                if (!playerImpl.state.settings.equals(settings)) {
                    SubcompositionState newState = playerImpl.state.withSettings(settings);
                    // The pending-operation count goes up before the settings message is posted to
                    // the internal player's handler, and the state with the new settings is then
                    // published through updateState.
                    playerImpl.pendingOperations++;
                    playerImpl.internalPlayer.handler.obtainMessage(4, settings).sendToTarget();
                    playerImpl.updateState(newState, 0, false, 5, -9223372036854775807L, -1);
                }
                return unit;
            }
            case 7:
                ((ExoPlayer) target).player.setTextureView((TextureView) argument);
                return unit;
            case 8:
                ((ExoPlayer) target).player.applyFlowMapper((FlowMapper) argument);
                return unit;
            case 9: {
                PlayerImpl playerImpl = ((ExoPlayer) target).player;
                playerImpl.verifyThread();
                PlayerMessage message = playerImpl.createMessage(playerImpl.messageTarget);
                // The state is checked again before each field is written; type 7 and the listener
                // as payload are set before send.
                AppLogger.checkState(!message.sent);
                message.type = 7;
                RenderTimeListener listener = (RenderTimeListener) argument;
                AppLogger.checkState(!message.sent);
                message.payload = listener;
                message.send();
                return unit;
            }
            default: {
                PlayerImpl playerImpl = ((ExoPlayer) target).player;
                Surface surface = (Surface) argument;
                playerImpl.verifyThread();
                // The old surface callbacks are removed before the new surface is set.
                playerImpl.removeSurfaceCallbacks();
                playerImpl.setSurfaceInternal(surface);
                // A null surface reports a size of 0 by 0; any other surface leaves both
                // dimensions at -1.
                if (surface == null) {
                    i = 0;
                }
                playerImpl.onSurfaceSizeChanged(i, i);
                return unit;
            }
        }
    }
}
