/*
 * Stateless PainterProvider, shared through INSTANCE, whose provide always returns null.
 */
package app.ui.dispatch;

import androidx.compose.ui.graphics.painter.Painter;

/** Provides no painter. */
public final class NullValueProvider extends PainterProvider {

    public static final NullValueProvider INSTANCE = new NullValueProvider();

    @Override
    public Painter provide() {
        return null;
    }
}
