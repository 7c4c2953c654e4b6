/*
 * A function object taking no arguments whose invoke does nothing, for use where a callback is
 * required.
 */
package app.ui.assetcarousel

class EmptyLambda : Function0<Unit> {

    override operator fun invoke() {
        //  no-op
    }
}
