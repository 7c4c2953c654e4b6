/*
 * Callback contract for dispatching commands, applying a named state, and reporting info, warning
 * and error events keyed by an event class and a name. The info and warning callbacks return a
 * state.
 */
package app.player.state3;

import app.ui.compose.EventKClass;

public interface PlaybackEventSink {
    public abstract void dispatch(Command command);

    public abstract void apply(NamedState namedState);

    public abstract NamedState onInfo(EventKClass eventKClass, String name);

    public abstract NamedState onWarning(EventKClass eventKClass, String name);

    public abstract void onError(EventKClass eventKClass, String name);
}
