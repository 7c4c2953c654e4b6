/*
 * Owns a lazily supplied HandlerThread and coroutine job plus an optional HandlerSession, and
 * close tears all three down. Both lazy values come from ThreadOrLooperFactory, told apart by
 * index 0 and 1.
 */
package app.player.download;

import android.os.HandlerThread;

import concurrency.CoroutineJob;
import concurrency.CoroutineLauncher;

import corelib.Callback2;

import java.io.Closeable;

import mathutil.MathUtils;

import messaging.HandlerSession;
import messaging.MessageHandler;

import tracking.DependencyCreator;
import tracking.TimeProvider;

public final class MessageLoopHolder implements Closeable {

    public final Callback2 handlerThreadLazy;
    public final Callback2 cleanupLazy;
    public final DependencyCreator settings;

    public HandlerSession session;
    public boolean ready;
    public boolean active;

    public MessageLoopHolder(DependencyCreator settings, TimeProvider timeProvider) {
        this.settings = settings;
        this.handlerThreadLazy = MathUtils.lazy(new ThreadOrLooperFactory(this, 0));
        this.cleanupLazy = MathUtils.lazy(new ThreadOrLooperFactory(this, 1));
    }

    @Override
    public final void close() {
        this.active = false;
        // The job is cancelled before the thread quits, and the thread is quit only while it is
        // still alive.
        CoroutineLauncher.cancel((CoroutineJob) cleanupLazy.getValue());

        if (((HandlerThread) handlerThreadLazy.getValue()).isAlive()) {
            ((HandlerThread) handlerThreadLazy.getValue()).quit();
        }

        HandlerSession session = this.session;
        if (session != null) {
            MessageHandler messageHandler = session.messageHandler;
            // The released flag makes message 4 go out at most once per handler, even if close
            // runs again.
            if (messageHandler != null && !messageHandler.released) {
                messageHandler.released = true;
                messageHandler.handler.sendEmptyMessage(4);
            }
            session.worker.release();
            session.listener.getClass();
        }

        // Clearing the session makes a repeated close skip the session teardown.
        this.session = null;
    }
}
