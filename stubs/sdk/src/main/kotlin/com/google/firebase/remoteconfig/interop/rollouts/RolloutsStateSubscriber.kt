// Stand-in for firebase-config interop (com.google.firebase.remoteconfig.interop.rollouts), which no registry serves here.
package com.google.firebase.remoteconfig.interop.rollouts

fun interface RolloutsStateSubscriber {
    fun onRolloutsStateChanged(state: Any?)
}
