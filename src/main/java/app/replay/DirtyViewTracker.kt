/*
 * Before each draw pass, rebuilds a set of hash codes for every view in a weakly held tree that is
 * marked dirty, so the set reflects only the latest pass.
 */
package app.replay

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.forEach
import java.lang.ref.WeakReference
import java.util.LinkedHashSet

class DirtyViewTracker(rootView: View) : ViewTreeObserver.OnPreDrawListener {

    val rootView : WeakReference<View> = WeakReference(rootView)
    val dirtyViewHashes = LinkedHashSet<Int>()

    fun collectDirtyViews(view: View) {
        if (view.isDirty) {
            dirtyViewHashes.add(view.hashCode())
        }

        (view as? ViewGroup)?.forEach { child ->
            collectDirtyViews(child)
        }
    }

    override fun onPreDraw(): Boolean {
        dirtyViewHashes.clear()
        rootView.get()?.let { view ->
            collectDirtyViews(view)
        }

        // Returning true lets the draw proceed unchanged.
        return true
    }

}
