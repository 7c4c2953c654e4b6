/*
 * Tracks whether onboarding has been seen and handles the launch popup.
 */
package usecase

/** First-run onboarding and the promotion popup shown on launch. */
interface OnboardingUseCase {
    /**
     * True once setUserOnboardingFlowSeen has stored the flag.
     */
    suspend fun userOnboardingFlowSeen(): Boolean

    suspend fun setUserOnboardingFlowSeen()

    /** Records that the promotion popup was shown, so it is not shown again. */
    suspend fun markPopupShown()

    /**
     * Handles the popup button identified by action.
     */
    suspend fun onPopupAction(action: String)
}
