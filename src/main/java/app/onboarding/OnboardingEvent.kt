package app.onboarding

/** What the onboarding screen sends to its view model. */
sealed interface OnboardingEvent

/** The user went on to the next onboarding page. */
data object OnOnboardingContinueClicked : OnboardingEvent

/** The user asked to see the subscription plans. */
data object OnOnboardingSeePlansClicked : OnboardingEvent

/** The user left onboarding, by skipping ([label] names the page) or by starting to watch. */
data class OnOnboardingSkipOrStartWatchingEvent(val isStartWatching: Boolean, val label: String) : OnboardingEvent

/** What the onboarding view model asks its screen to do. */
sealed interface OnboardingAction

/** Leave onboarding for the main screen. */
data object FinishOnboarding : OnboardingAction

/** Open the subscription plans. */
data object OpenPlans : OnboardingAction
