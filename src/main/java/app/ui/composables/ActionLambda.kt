/*
 * Branch 0 returns a ListenerRef built from the repository and 4; every other branch value
 * dismisses through the repository and returns Unit.
 */
package app.ui.composables

import data.AppRepository
import effects.ListenerRef

class ActionLambda(
    val repository: AppRepository,
    val branch: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (branch) {
            0 -> {
                return ListenerRef(repository, 4)
            }
            else -> {
                repository.dismiss()
                return Unit
            }
        }
    }
}
