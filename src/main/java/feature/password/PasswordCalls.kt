package feature.password

import app.content.details.AccountFacade

/** The backend's password rules, none met yet. */
internal suspend fun AccountFacade.fetchPasswordRules(): Result<List<PasswordPolicyRule>> =
    accountRepository.getPasswordRules().map { rules -> rules.map { PasswordPolicyRule(it, false) } }

/** Sets the password with the reset token stored by the code check and signs the user in. */
internal suspend fun AccountFacade.createPassword(password: String): Result<Boolean> =
    accountRepository.createPassword(password)
