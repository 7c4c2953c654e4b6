/*
 * Load-error policy that refuses retries for cancellation errors and otherwise uses the base
 * policy's decision. Both retry entry points go through onLoadError, so the cancellation check
 * applies whichever one the loader calls.
 */
package app.playback;

import analytics.backend.LoadInfo;
import analytics.backend.RetryPolicies;

import app.callbacks2.BaseLoadErrorPolicy;
import app.callbacks2.LoadEventInfo;

import datasource.DataSourceFactory;
import datasource.LoaderSource;
import datasource.TransferListener;

import dispatch.EventDispatcher;

import failures.DownloadStateMapper;

import java.io.IOException;

import listeners.ErrorEventListener;

import retry.RetryAction;

import settings.ClientSettings;

public final class LoadErrorPolicy extends BaseLoadErrorPolicy {

    /**
     * Passes every argument unchanged to the base policy; this class adds no state of its own.
     */
    public LoadErrorPolicy(LoaderSource loaderSource, DataSourceFactory dataSourceFactory,
            TransferListener transferListener, androidx.media3.common.a_2 format, long duration,
            ClientSettings clientSettings, EventDispatcher eventDispatcher, boolean enabled,
            ErrorEventListener errorEventListener) {
        super(loaderSource, dataSourceFactory, transferListener, format, duration, clientSettings,
                eventDispatcher, enabled, errorEventListener);
    }

    /**
     * Cancellation is checked first and returns NO_RETRY without consulting the base policy or the
     * error count; any other IOException gets the base class's retry action.
     */
    @Override
    public final RetryAction onLoadError(LoadEventInfo loadEventInfo, long elapsedRealtimeMs,
            long loadDurationMs, IOException error, int errorCount) {
        if (DownloadStateMapper.isCancellationError(error)) {
            return RetryPolicies.NO_RETRY;
        }
        return super.onLoadError(loadEventInfo, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }

    /**
     * Routes the LoadInfo overload through onLoadError; the argument must be a LoadEventInfo,
     * because any other LoadInfo makes the cast throw ClassCastException.
     */
    @Override
    public final RetryAction getRetryAction(LoadInfo loadEventInfo, long elapsedRealtimeMs,
            long loadDurationMs, IOException error, int errorCount) {
        LoadEventInfo loadEventInfo2 = (LoadEventInfo) loadEventInfo;
        return onLoadError(loadEventInfo2, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
