package effects

import app.main.MainEvent

/** The onboarding's premium gate: the onboarding is left for the plans. */
data object SkipNone : MainEvent
