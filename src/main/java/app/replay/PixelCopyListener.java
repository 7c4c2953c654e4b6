/*
 * The constructor takes target and handler as plain Objects, and onPixelCopyFinished casts them
 * according to kind. A caller must therefore pair kind 0 with a LoggerDelegate and a
 * HandlerThread, kind 1 with an AtomicBoolean and a CountDownLatch, and any other kind with a
 * ScreenshotRecorder and a View. Any other pairing fails with a ClassCastException when the copy
 * finishes.
 */
package app.replay;

import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.View;

import io.sentry.android.core.internal.util.ScreenshotUtils;
import io.sentry.android.replay.ScreenshotRecorder;

import logging.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared PixelCopy callback; {@code kind} selects which pair of objects the result is handed to.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final int kind;
    public final Object target;
    public final Object handler;

    public PixelCopyListener(int kind, Object target, Object handler) {
        this.kind = kind;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        switch (this.kind) {
            case 0:
                LoggerDelegate loggerDelegate = (LoggerDelegate) this.target;
                HandlerThread handlerThread = (HandlerThread) this.handler;
                // 0 is PixelCopy.SUCCESS; any other code is wrapped in a DiagnosticProvider and
                // reported as an error.
                if (result == 0) {
                    Logger logger = loggerDelegate.delegate;
                    if (logger != null) {
                        logger.debug("Successfully copied surface view to bitmap");
                    }
                } else {
                    loggerDelegate.error(new DiagnosticProvider(result, 0));
                }
                // This runs after either outcome, so the handler thread is stopped whether or not
                // the copy succeeded.
                handlerThread.quitSafely();
                return;
            case 1:
                ScreenshotUtils.b((AtomicBoolean) this.target, (CountDownLatch) this.handler, result);
                return;
            default:
                View view = (View) this.handler;
                ScreenshotRecorder.c((ScreenshotRecorder) this.target, view, result);
                return;
        }
    }
}
