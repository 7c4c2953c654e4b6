/*
 * Coil Target whose start, error and success callbacks all do nothing, so every drawable delivered
 * to it is dropped.
 */
package app.ui.dispatch;

import android.graphics.drawable.Drawable;
import coil.target.Target;

/** Drawable listener that ignores every callback. */
public final class NoOpDrawableCallback implements Target {

    @Override
    public void onStart(Drawable drawable) {}

    @Override
    public void onError(Drawable drawable) {}

    @Override
    public void onSuccess(Drawable drawable) {}
}
