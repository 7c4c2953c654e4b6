package app1001.common.domain.model.account

/**
 * Entry comments describe intent only; this enum holds no logic that enforces them.
 */
enum class UserType {
    Guest, // Not logged in
    LoggedIn, // Login with no subscription
    SubscribedDirectConsumer, // Registered user with active subscription
    SubscribedISP // Registered user, linked to ISP, with subscription
}
