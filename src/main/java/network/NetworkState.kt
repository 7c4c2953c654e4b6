package network

/** The graph's name for the application's foreground/background observer (its provider 0). */
typealias NetworkState = observer.ApplicationObserver
