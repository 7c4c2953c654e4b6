package app.player.download

import android.os.HandlerThread
import tracking.DependencyCreator

// Kind 0 creates the download helper thread, any other kind a handler on that thread's looper
class ThreadOrLooperFactory(
    private val owner: MessageLoopHolder,
    private val kind: Int,
) : () -> Any {


    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Started here so its looper exists before a handler is created on it.
                val thread = HandlerThread("OffThreadDownloadHelper")
                thread.start()
                return thread
            }
            else -> {
                // Reading the holder's thread value may create and start that thread first.
                val looper = (owner.handlerThreadLazy.value as HandlerThread).looper
                return DependencyCreator.create(looper, null)
            }
        }
    }
}
