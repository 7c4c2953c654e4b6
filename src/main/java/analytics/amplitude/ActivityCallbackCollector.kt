/*
 * Reads each event from the owner's event source channel in turn and calls the owner's callback
 * that matches the event's lifecycle ordinal. The loop runs inside a suspending function and ends
 * only when iteration over the channel ends. Events whose activity reference yields null are
 * dropped without a call.
 */
package analytics.amplitude

class ActivityCallbackCollector(private val owner: BaseDownloadService) {
    internal suspend fun collect() {
        for (event in owner.eventSource.channel) {
            // This can be null, and then every branch below skips its callback.
            val activity = event.activityRef.get()
            // Ordinals follow the lifecycle order: created, started, resumed, paused, stopped, destroyed
            when (event.type.ordinal) {
                // The created callback also gets the intent's extras, or null when there is no
                // intent.
                0 -> {
                    activity?.let { act ->
                        owner.onActivityCreated(
                            act,
                            act.intent?.extras
                        )
                    }
                }

                1 -> {
                    activity?.let { act ->
                        owner.onActivityStarted(act)
                    }
                }

                2 -> {
                    activity?.let { act ->
                        owner.onActivityResumed(act)
                    }
                }

                3 -> {
                    activity?.let { act ->
                        owner.onActivityPaused(act)
                    }
                }

                4 -> {
                    activity?.let { act ->
                        owner.onActivityStopped(act)
                    }
                }

                5 -> {
                    activity?.let { act ->
                        owner.onActivityDestroyed(act)
                    }
                }
            }
        }
    }
}
