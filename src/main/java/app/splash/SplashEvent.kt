package app.splash

/** The splash screen's events under the name some callers import (the class is splash.SplashEvent). */
typealias SplashEvent = splash.SplashEvent
