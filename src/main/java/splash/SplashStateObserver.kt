package splash

import kotlinx.coroutines.flow.StateFlow

/** Observes the splash screen's state ([VisibilityHandler.splashState]) for the splash route. */
class SplashStateObserver(val state: StateFlow<SplashState>)
