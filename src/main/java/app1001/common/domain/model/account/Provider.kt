package app1001.common.domain.model.account

/**
 * UNKNOWN is the fallback that UserCredentials uses when no provider is given.
 */
enum class Provider {
    FACEBOOK,  // Represents login using Facebook Identity Provider.
    GOOGLE,    // Represents login using Google Identity Provider.
    CUSTOM,    // Represents a custom identity provider.
    UNKNOWN    // Represents an unrecognized or default identity provider.
}
