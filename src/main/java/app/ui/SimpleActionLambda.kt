/*
 * Wraps one stored function and a type code into a zero-argument callable. invoke casts the
 * function to the arity its branch needs, calls it, and adds analytics, a file-extension check or
 * a set conversion around that call. The two constructors differ only in the declared function
 * type. A one-argument callback therefore belongs with codes 7 and 8, and a zero-argument action
 * with the rest.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import app.analytics.AnalyticsTracker
import analytics.AnalyticsProvider
import app.isp.ui.TrackGobackClick
import java.io.File

/**
 * Small zero-argument lambdas merged into one class; [type] selects the body.
 */
class SimpleActionLambda : () -> Any? {

    val type: Int
    val action: Function<Any?>

    constructor(type: Int, callback: (Any?) -> Any?) {
        this.type = type
        this.action = callback
    }

    constructor(action: () -> Any?, type: Int) {
        this.type = type
        this.action = action
    }

    override fun invoke(): Any? = when (type) {
        0, 2, 5 -> {
            (action as () -> Any?).invoke()
            Unit
        }
        1 -> {
            (action as () -> Any?).invoke()
            (AnalyticsProvider.tracker() as AnalyticsTracker).track(TrackGobackClick)
            Unit
        }
        3 -> {
            // Only the exact extension preferences_pb passes: settings.preferences_pb is returned,
            // while settings.pb throws IllegalStateException.
            val file = (action as () -> Any?).invoke() as File
            if (file.extension != "preferences_pb") {
                throw IllegalStateException(
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                )
            }
            file
        }
        // The event is logged before the action runs, while type 1 tracks only after it.
        4 -> {
            (AnalyticsProvider.tracker() as AnalyticsTracker).logEvent("start_premium_clicked")
            (action as () -> Any?).invoke()
            Unit
        }
        // Duplicates from the iterable collapse into one entry in the returned set.
        6 -> ((action as () -> Any?).invoke() as Iterable<*>).toSet()
        7 -> {
            (action as (Any?) -> Any?).invoke(false)
            Unit
        }
        8 -> {
            (action as (Any?) -> Any?).invoke(true)
            Unit
        }
        else -> {
            (action as () -> Any?).invoke()
            Unit
        }
    }
}
