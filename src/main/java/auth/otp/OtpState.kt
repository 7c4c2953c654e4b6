package auth.otp

/** What the OTP screen's view model tells its host (ConditionalActionCollector kind 0). */
sealed interface OtpState {
    /** The screen is done and leaves. */
    data object Closed : OtpState
}
