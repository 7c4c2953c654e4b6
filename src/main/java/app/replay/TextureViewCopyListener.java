/*
 * Handles completion of a PixelCopy from a Surface. It releases the Surface, logs success or the
 * failure code through the LoggerDelegate, and then stops the given HandlerThread.
 */
package app.replay;

import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.Surface;

import logging.Logger;

public final class TextureViewCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final Surface surface;
    public final LoggerDelegate replayHolder;
    public final HandlerThread thread;

    public TextureViewCopyListener(Surface surface, LoggerDelegate replayHolder, HandlerThread thread) {
        this.surface = surface;
        this.replayHolder = replayHolder;
        this.thread = thread;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        // Released before the result is checked, so the surface is freed on failure as well as on
        // success.
        surface.release();
        if (result == PixelCopy.SUCCESS) {
            Logger logger = replayHolder.delegate;
            if (logger != null) {
                logger.debug("Successfully copied texture view to bitmap");
            }
        } else {
            replayHolder.logError("Failed to copy texture view to bitmap: " + result);
        }
        thread.quitSafely();
    }
}
