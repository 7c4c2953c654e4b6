// Stand-in for firebase-config internals (com.google.firebase.remoteconfig.internal.rollouts), which no registry serves here.
package com.google.firebase.remoteconfig.internal.rollouts

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class RolloutsStateSubscriptionsHandler {
    companion object {
        /** Publishes the rollouts state to the subscriber (nothing to publish here). */
        @JvmStatic
        fun a(handler: RolloutsStateSubscriptionsHandler?, task: Task<*>?, subscriber: RolloutsStateSubscriber?, container: ConfigContainer?) {}
    }
}
