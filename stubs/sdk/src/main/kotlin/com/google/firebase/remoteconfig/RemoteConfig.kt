// Stand-in for firebase-config (com.google.firebase.remoteconfig), which no registry serves here.
// The continuations the app's callbacks route to; they complete without fetching anything.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig {
    companion object {
        /** Continuation of activate: done. */
        @JvmStatic
        fun d(activation: Task<*>, task: Task<*>): Task<Boolean> = Tasks.forResult(false)

        /** Continuation of fetchAndActivate: nothing fetched, nothing activated. */
        @JvmStatic
        fun h(config: FirebaseRemoteConfig?, fetched: Task<*>?, defaults: Task<*>?, task: Task<*>): Task<Boolean> =
            Tasks.forResult(false)
    }
}
