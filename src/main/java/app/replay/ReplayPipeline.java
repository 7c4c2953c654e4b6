/*
 * Creates a frame channel and launches an EventFlushCoroutine on the main dispatcher, handing it
 * this pipeline. BufferOverflow.DROP_LATEST means that once the buffer is full, new sends are
 * dropped instead of suspending the sender.
 */
package app.replay;

import com.amplitude.android.sessionreplay.SessionReplay;

import channelbuilders.Channels;
import channels.BufferOverflow;
import channels.Channel2;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import dispatch.MainDispatcherHolder;
import scheduling.DefaultScheduler;

public final class ReplayPipeline {
    public final Channel2 frameChannel;
    public final LoggerDelegate recorder;

    public ReplayPipeline(SessionReplay config, LoggerDelegate recorder) {
        // Both fields are assigned before this object is passed to the launched coroutine, so the
        // coroutine never sees them unset.
        this.recorder = recorder;
        this.frameChannel = Channels.create(1, 4, BufferOverflow.DROP_LATEST);
        DefaultScheduler defaultScheduler = Dispatchers.DEFAULT;
        CoroutineLauncher.launch(config, MainDispatcherHolder.DISPATCHER, null, new EventFlushCoroutine(this, null, 1), 2);
    }
}
