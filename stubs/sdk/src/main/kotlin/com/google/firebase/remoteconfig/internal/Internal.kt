// Stand-in for firebase-config internals (com.google.firebase.remoteconfig.internal), which no registry serves here.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

/**
 * Empty here; firebase-config's ConfigContainer holds the fetched config values.
 */
class ConfigContainer

/**
 * Fetches nothing here, unlike firebase-config's fetch handler.
 */
class ConfigFetchHandler {
    class FetchResponse

    companion object {
        @JvmStatic
        fun b(response: FetchResponse, container: ConfigContainer?): Task<Any?> = Tasks.forResult(response)

        @JvmStatic
        fun c(handler: ConfigFetchHandler?, date: Date?, task: Task<*>): Task<Any?> = Tasks.forResult(null)

        @JvmStatic
        fun d(handler: ConfigFetchHandler?, headers: HashMap<*, *>?, task: Task<*>): Task<Any?> = Tasks.forResult(null)
    }
}

class ConfigRealtimeHttpClient {
    companion object {
        @JvmStatic
        fun a(client: ConfigRealtimeHttpClient?, other: Task<*>?, task: Task<*>): Task<Any?> = Tasks.forResult(null)

        @JvmStatic
        fun b(client: ConfigRealtimeHttpClient?, first: Task<*>?, second: Task<*>?, task: Task<*>): Task<Any?> = Tasks.forResult(null)
    }
}
