/*
 * Wraps the store in SessionState, makes a flow from it, and hands that flow with a PagerSyncBlock
 * over the three states to CoroutineBuilders.collectWith.
 */
package app.ui2

internal suspend fun pagerSync(
    store: DismissStore,
    selectedIndex: MutableState,
    activeScrollIndex: MutableState,
    userScrollDetected: MutableState,
) {
    val flow = ComposerUtils.rememberFlow(SessionState(store, 5))
    val block = PagerSyncBlock(selectedIndex, activeScrollIndex, userScrollDetected, null)
    CoroutineBuilders.collectWith(flow, block)
}
