/*
 * Captures the arguments of one UrlHelper.ItemList call and its three changed-flag words so the
 * same call can be replayed later with a Composer. Invoking it ignores the incoming flags and
 * forwards every captured field in declaration order.
 */
package app.compose.lambdas

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.media2.UrlHelper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ContentLayoutCall(
    val modifier: Modifier,
    val slots: CountryCodeState,
    val listState: PaddingValues,
    val reverseLayout: Boolean,
    val isVertical: Boolean,
    val flingBehavior: FlingBehavior,
    val enabled: Boolean,
    val count: Int,
    val contentPadding: Alignment.Horizontal?,
    val insets: Arrangement.Vertical?,
    val alignment: Alignment.Vertical?,
    val scrollConfig: Arrangement.Horizontal?,
    val onScroll: Function1<Any?, Unit>,
    val changedBits: Int,
    val changedBits2: Int,
    val changedBits3: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // Before updateChangedFlags runs, the lowest bit of the first changed word is set so the
        // callee treats this replay as forced. The second word is only passed through
        // updateChangedFlags, and the third is passed as captured.
        UrlHelper.ItemList(
            modifier,
            slots,
            listState,
            reverseLayout,
            isVertical,
            flingBehavior,
            enabled,
            count,
            contentPadding,
            insets,
            alignment,
            scrollConfig,
            onScroll,
            composer,
            updateChangedFlags(changedBits or 1),
            updateChangedFlags(changedBits2),
            changedBits3,
        )
    }
}
