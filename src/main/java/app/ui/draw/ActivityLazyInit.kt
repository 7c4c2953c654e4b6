/*
 * Supplies lazily built activity objects, with phase choosing which. Phase 0 builds a Y_2 from the
 * application, activity and intent extras, and phase 1 reports the activity fully drawn. Phase 2
 * builds a ComposeReflectionCache on the fully-drawn executor, with phase 1 as its callback. Any
 * other phase builds a BackDispatcher.
 */
package app.ui.draw

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Y_2
import com.google.android.exoplayer2.video.a_2

class ActivityLazyInit(val activity: OnBackInvokedHandler, val phase: Int) :
        Function0<Any?> {
    override operator fun invoke(): Any? =
            when (phase) {
                0 -> Y_2(activity.application, activity, activity.intent?.extras)
                2 -> ComposeReflectionCache(
                        activity.reportFullyDrawnExecutor,
                        ActivityLazyInit(activity, 1)
                )
                1 -> activity.reportFullyDrawn()
                else ->
                        BackDispatcher(app.ui.draw.BaseDownloadService(activity, 1)).apply {
                            // Below API 33 the dispatcher is returned unregistered; on 33 and
                            // later, registration runs on the main thread and is posted there when
                            // invoked from another thread.
                            if (Build.VERSION.SDK_INT >= 33) {
                                if (Looper.myLooper() !== Looper.getMainLooper()) {
                                    Handler(Looper.getMainLooper())
                                            .post(a_2(8, activity, this))
                                } else {
                                    OnBackInvokedHandler.addObserverForBackInvoker(
                                            activity,
                                            this
                                    )
                                }
                            }
                        }
            }
}
