/*
 * When a SplashScreenView is added as a child, computes system window insets through that view's
 * root and then removes the hierarchy listener from the activity's decor view, so later child
 * additions go unhandled.
 */
package app.sdk.core

import A0.h_2
import A1.e_2
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import mobile.app.Mobile1001Activity

class SplashScreenListener(
    @JvmField val owner: e_2,
    @JvmField val activity: Mobile1001Activity
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            owner.javaClass
            val insets = h_2.g().build()
            // The rectangle starts at the widest Int bounds and is filled by
            // computeSystemWindowInsets with the local insets.
            val outLocalInsets = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            if (insets == child.rootView.computeSystemWindowInsets(insets, outLocalInsets) && outLocalInsets.isEmpty) {
                // No-op
            }
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
