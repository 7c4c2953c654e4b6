/*
 * Builds a fresh component on each invoke from the owner's shared parts. Kind 0 gives
 * NodeComponents, which also takes the web view context; every other kind gives
 * ComposeNodeResolver.
 */
package app.replay

class ComponentProvider(private val owner: ViewTreeMapper, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> NodeComponents(
                owner.dispatcher,
                owner.idStore,
                owner.webViewContext,
                owner.emptyMapper.value,
            )

            else -> ComposeNodeResolver(
                owner.dispatcher,
                owner.idStore,
                owner.emptyMapper.value,
            )
        }
    }
}
