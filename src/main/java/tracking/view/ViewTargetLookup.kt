/*
 * Runs ViewTargetFinder on the view's UI thread and returns its result, switching to
 * Dispatchers.Main when it is called from another thread. If no looper can be found, it logs an
 * error and returns null.
 */
package tracking.view

import android.os.Looper
import android.view.View
import app.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ViewTargetLookup(
  private val scope: Mc.k_2,
  private val view: View,
  private val logger: Logger,
  private val listOfTargets: List<ViewTarget>,
) {
  suspend fun lookup(): ViewTarget? {
    // Uses the looper of the view's handler when the view has one. Otherwise it falls back to the
    // main looper.
    val mainLooper =
      (view.handler?.looper ?: Looper.getMainLooper())
        ?: return logger.error("Unable to get main looper").let { null }

    // Already being on that thread avoids a dispatcher switch.
    return when (mainLooper.thread == Thread.currentThread()) {
      true -> ViewTargetFinder.invoke(view, scope, listOfTargets, logger)
      false -> withContext(Dispatchers.Main) {
        ViewTargetFinder.invoke(view, scope, listOfTargets, logger)
      }
    }
  }
}
