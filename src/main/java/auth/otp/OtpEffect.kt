package auth.otp

/** What the OTP view model sends out to its screen. */
sealed interface OtpEffect

/** The code was accepted. */
data object OtpVerified : OtpEffect
