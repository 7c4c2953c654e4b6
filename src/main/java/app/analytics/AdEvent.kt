package app.analytics

/** A callback the home tabs hand their selection and click events to. */
typealias AdEvent = EventCallback
