/*
 * A no-argument callback whose behaviour the chosen constructor fixes. Kind 0 passes the root
 * view, the stored layout coordinates, the page and an int-state setter to PlaylistMapper.update.
 * Kind 1 acts on an accompanist pager. Fields are typed Any so one class can hold both sets of
 * captures, and invoke casts them back according to kind.
 */
package app.ui2

import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class PageScrollLambda private constructor(
    val kind: Int,
    val page: Int,
    val view: Any,
    val owner: Any,
    val scope: Any,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The int state is not written here but through the IntSetterLambda that invoke builds.
     */
    internal constructor(
        view: View,
        owner: MutableState<LayoutCoordinates?>,
        page: Int,
        scope: MutableIntState,
    ) : this(
        kind = 0,
        page = page,
        view = view,
        owner = owner,
        scope = scope,
    )

    /**
     * In this kind, view holds the pager, owner the action and scope the coroutine scope.
     */
    internal constructor(
        page: Int,
        ctx: PagerState,
        owner: Function0<Unit>,
        scope: CoroutineScope,
    ) : this(
        kind = 1,
        page = page,
        view = ctx,
        owner = owner,
        scope = scope,
    )

    override fun invoke() {
        when (kind) {
            0 -> {
                val rootView = (view as View).rootView
                // The coordinates are read at invoke time, so the latest stored value is used; it
                // is null when none was stored.
                val coordinates = (owner as MutableState<*>).value as LayoutCoordinates?
                val setter = IntSetterLambda(scope as MutableIntState, 1)
                // The 1 given to IntSetterLambda does not change what it stores; whatever it
                // receives goes into the int state.
                PlaylistMapper.update(rootView, coordinates, page, setter)
            }

            else -> {
                // Runs the action on the current page, otherwise scrolls the pager to the page first.
                if (page == (view as PagerState).currentPage) {
                    (owner as Function0<*>).invoke()
                } else {
                    // For example, with page 2 while currentPage is 0, this animates to page 2,
                    // and a later invoke, once the pager reports 2, runs the action.
                    val pager = view as PagerState
                    // The scroll is launched in the captured coroutine scope, and the action is
                    // not run in this branch.
                    (scope as CoroutineScope).launch { pager.animateScrollToPage(page) }
                }
            }
        }
    }
}
