package app.ui.dispatch;

import graphics.Painter;

/** Provides a painter. */
public abstract class PainterProvider {

    /** Returns the provided painter, or null when there is none. */
    public abstract Painter provide();
}
