package app.ui.dispatch;

import androidx.compose.ui.graphics.painter.Painter;

/** Provides a painter. */
public abstract class PainterProvider {

    /** Returns the provided painter, or null when there is none. */
    public abstract Painter provide();
}
